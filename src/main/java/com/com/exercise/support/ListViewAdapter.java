/*
 * Turns the options of one Exercise into list rows, each showing the option as HTML-rendered text
 * beside a box image. The box marks the user's chosen row right or wrong and leaves the other rows
 * at the default. Because the Exercise is read again on every getView, calling
 * notifyDataSetChanged after the answer changes redraws the marks.
 */
package com.com.exercise.support;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garriza.raldebex.communicateinenglish1.R;

public class ListViewAdapter extends BaseAdapter {

    private Context context;
    private Exercise currentQuestion;

    private LayoutInflater inflater;

    public ListViewAdapter(Exercise currentQuestion, Context context) {
        this.context = context;
        this.currentQuestion = currentQuestion;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return currentQuestion.getOptions().length;
    }

    @Override
    public Object getItem(int position) {
        return currentQuestion.getOptions()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Rows are recycled: a ViewHolder is created once for each inflated view and kept in its
        // tag, so later calls skip findViewById.
        if (null == view) {
            view = inflater.inflate(R.layout.list_item108, parent, false);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        mViewHolder.tvOption.setText(Html
                .fromHtml(currentQuestion.getOptions()[position]));

        // Only the chosen row is judged, by comparing its option text with rightAnswer. With
        // options {"am","is","are"}, userAnswer 1 and rightAnswer "is", row 1 gets right_ans_box
        // and rows 0 and 2 get the default. With userAnswer -1 every row stays at the default.
        if (currentQuestion.getUserAnswer() == position) {
            if (currentQuestion.getOptions()[currentQuestion
                    .getUserAnswer()].equals(currentQuestion
                    .getRightAnswer())) {
                mViewHolder.ivResultBox
                        .setImageResource(R.drawable.right_ans_box);
            } else {
                mViewHolder.ivResultBox
                        .setImageResource(R.drawable.wrong_ans_box);
            }
        } else {
            mViewHolder.ivResultBox
                    .setImageResource(R.drawable.default_ans_box);
        }
        return view;
    }

    private class ViewHolder {
        private ImageView ivResultBox;
        private TextView tvOption;

        public ViewHolder(View view) {
            ivResultBox = (ImageView) view.findViewById(R.id.ivResultBox);
            tvOption = (TextView) view.findViewById(R.id.tvOption);
        }
    }

}
