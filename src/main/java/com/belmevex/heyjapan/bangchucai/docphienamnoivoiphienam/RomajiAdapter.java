package com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;

import java.util.List;

/**
 * Romaji column adapter. It reuses QuestionAdapter.MyViewlHolder so the fragment can treat rows
 * from both columns alike.
 */
public class RomajiAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewlHolder>{

    private List<CommonModel> listRomajiModel;
    private Context context;
    private boolean isClick = true;

    ItemQuestionCallBack itemQuestionCallBack;

    public RomajiAdapter(List<CommonModel> listRomajiModel, Context context, ItemQuestionCallBack itemQuestionCallBack) {
        this.listRomajiModel = listRomajiModel;
        this.context = context;
        this.itemQuestionCallBack = itemQuestionCallBack;
    }

    /** The screen's theme (0 light, any other value night); -1 when the caller gives none. */
    private int themeID = -1;

    /** The themed rows of the question screens: an unanswered row gets the theme's card background. */
    public RomajiAdapter(List<CommonModel> listRomajiModel, ItemQuestionCallBack itemQuestionCallBack, int themeID) {
        this(listRomajiModel, null, itemQuestionCallBack);
        this.themeID = themeID;
    }

    @NonNull
    @Override
    public QuestionAdapter.MyViewlHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nghe_noi_chu_voiphenam, parent, false);
        return new QuestionAdapter.MyViewlHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionAdapter.MyViewlHolder holder, int position) {
        CommonModel model = listRomajiModel.get(position);

        // Null or empty text clears the view, so no text from a previously bound row remains.
        if (model.getTxt() != null && !model.getTxt().isEmpty())
            holder.txt_item_nghe_noi_phien_am.setText(model.getTxt());
        else
            holder.txt_item_nghe_noi_phien_am.setText("");

        // Only unselected rows are reset to white and clickable. A selected row keeps the
        // background the fragment gave it.
        if (model.getSelectedAnswer() < 0) {
            if (themeID != -1) {
                holder.card_item_nghe_noi_phien_am.setBackgroundResource(themeID == 0 ? R.drawable.bg_button_white_17_light : R.drawable.bg_button_white_17_night);
            } else {
                holder.rela_item_nghe_noi_phien_am.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            }
            holder.itemView.setClickable(true);
        }

        // Reports column 2 with this holder as romajiHolder and null for questionHolder. The
        // position is the holder's current adapter position at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isClick is false, taps are ignored entirely and no callback reaches the
                // fragment.
                int currentPos = holder.getAdapterPosition();
                if(isClick && currentPos != RecyclerView.NO_POSITION){
                    itemQuestionCallBack.execute(currentPos, null, holder, 2);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return listRomajiModel.size();
    }

    /**
     * Removes the model from the shared list and animates just that row, unlike the fragment's
     * full refresh.
     */
    public void removeItem(int pos) {
        listRomajiModel.remove(pos);
        notifyItemRemoved(pos);
    }

    public void setClickable(boolean isEnable){
        isClick = isEnable;
    }
}
