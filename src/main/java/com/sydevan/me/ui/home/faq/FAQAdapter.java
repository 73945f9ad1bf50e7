/*
 * Lists one category's FAQ entries, each as a question row whose answer starts hidden behind an
 * arrow. onCreateViewHolder inflates item_faq, and onBindViewHolder writes both texts, resets the
 * row to closed and wires the question and the arrow to toggleAnswer. Open or closed is stored
 * only in the views' visibility, so it is not kept per item.
 */
package com.sydevan.me.ui.home.faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlevex.api.model.Questionair;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.ViewHolder> {

    /**
     * Held by reference; getItemCount reads its size on every call, so a null list throws there.
     */
    public List<Questionair> questions;
    public Context context;


    public FAQAdapter(List<Questionair> questions, Context context) {
        this.questions = questions;
        this.context = context;
    }

    @Override
    public FAQAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FAQAdapter.ViewHolder holder, int position) {
        // Both texts are set on every bind because a recycled holder still shows the previous
        // item's text.
        holder.tvAns.setText(questions.get(position).getAns());
        holder.tvFaqQuestion.setText(questions.get(position).getQues());
        holder.ivArrow.setVisibility(View.VISIBLE);
        holder.tvAns.setVisibility(View.GONE);
        // Listeners are reassigned on each bind so the lambdas capture the holder now showing this
        // position.
        holder.tvFaqQuestion.setOnClickListener(view -> {onQuestionClicked(holder, view);});
        holder.ivArrow.setOnClickListener(view -> {onArrowClicked(holder, view);});
    }

    public final void onArrowClicked(ViewHolder holder, View view) {
        toggleAnswer(holder);
    }

    public final void onQuestionClicked(ViewHolder holder, View view) {
        toggleAnswer(holder);
    }


    @Override
    public int getItemCount() {
        return questions.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_faq_question)
        AppCompatTextView tvFaqQuestion;
        @BindView(R.id.tv_ans)
        AppCompatTextView tvAns;
        @BindView(R.id.iv_arrow)
        AppCompatImageView ivArrow;

        /**
         * ButterKnife.bind fills the three fields through FAQAdapter$ViewHolder_ViewBinding.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Arrow visibility is the open/closed state: a visible arrow means the answer is hidden, and
     * each toggle flips both. onBindViewHolder resets them to closed, so a recycled row starts
     * closed.
     */
    public final void toggleAnswer(ViewHolder holder) {
        if (holder.ivArrow.getVisibility() == View.VISIBLE) {
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvAns.setVisibility(View.VISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.tvAns.setVisibility(View.GONE);
        }
    }
}
