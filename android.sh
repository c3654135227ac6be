#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that target/aar holds (classes into target/classes,
# resources for aapt), makes R and the resource package with Debian's aapt, and points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res)
packages=(com.aspsine.multithreaddownload)
for aar in $T/aar/*.aar; do
    dir=$T/aar-x/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.garriza.raldebex.communicateinenglish1
PROPS
