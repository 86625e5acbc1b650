/*
 * Lists CommonModel questions as tappable cards showing txt and reports taps to an
 * ItemQuestionCallBack. While isClick is true, a tap builds an audio path from txt and gives it to
 * GlobalHelper.convertUrlData with id and voice, then passes the result to GlobalHelper.playAudio.
 * The tap then disables the row and calls back with the row's current position. removeItem deletes
 * from the list given to the constructor. Rows with a negative selectedAnswer are restyled for the
 * theme and made clickable again when bound.
 */
package com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewlHolder> {

    private List<CommonModel> listQuestion_commonModel;
    private Context context;
    private ItemQuestionCallBack itemQuestionCallBack;
    private String id;


    /**
     * Adapter-wide gate changed only by setClickable; while it is false, taps on any row do
     * nothing, and no audio plays.
     */
    private boolean isClick = true;

    public QuestionAdapter(List<CommonModel> listQuestion_commonModel, Context context, ItemQuestionCallBack itemQuestionCallBack, String id) {
        this.listQuestion_commonModel = listQuestion_commonModel;
        this.context = context;
        this.itemQuestionCallBack = itemQuestionCallBack;
        this.id = id;
    }

    /** The screen's theme (0 light, any other value night); -1 when the caller gives none. */
    private int themeID = -1;
    /** The voice whose recordings are played (the app's voice setting); 0 when the caller gives none. */
    private int voice = 0;

    /** The themed rows of the question screens: an unanswered row gets the theme's card background. */
    public QuestionAdapter(List<CommonModel> listQuestion_commonModel, Context context, ItemQuestionCallBack itemQuestionCallBack, String id, int themeID) {
        this(listQuestion_commonModel, context, itemQuestionCallBack, id);
        this.themeID = themeID;
    }

    /** As the themed form, playing the recordings of [voice]. */
    public QuestionAdapter(List<CommonModel> listQuestion_commonModel, Context context, ItemQuestionCallBack itemQuestionCallBack, String id, int themeID, int voice) {
        this(listQuestion_commonModel, context, itemQuestionCallBack, id, themeID);
        this.voice = voice;
    }

    @NonNull
    @Override
    public MyViewlHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nghe_noi_chu_voiphenam, parent, false);
        return new MyViewlHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewlHolder holder, final int position) {


        // Captured at bind time: the listener builds the audio path from this item even if the
        // list changes afterwards.
        final CommonModel commonModel = listQuestion_commonModel.get(position);

        // Null or empty txt clears the view, so no text from a previously bound row remains.
        if (commonModel.getTxt() != null && !commonModel.getTxt().isEmpty()) {
            holder.txt_item_nghe_noi_phien_am.setText(commonModel.getTxt());
        } else {
            holder.txt_item_nghe_noi_phien_am.setText("");
        }
        // Only rows with a negative selectedAnswer are styled here and made clickable; for 0 or
        // above, the holder keeps the background and clickable state it already had.
        if (commonModel.getSelectedAnswer() < 0) {
            if (themeID != -1) {
                // With a theme, the drawable goes on the card (light for 0, night otherwise);
                // without one, the inner RelativeLayout is painted colorWhite instead.
                holder.card_item_nghe_noi_phien_am.setBackgroundResource(themeID == 0 ? R.drawable.bg_button_white_17_light : R.drawable.bg_button_white_17_night);
            } else {
                holder.rela_item_nghe_noi_phien_am.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            }
            // Undoes the setClickable(false) from an earlier tap on this recycled holder.
            holder.itemView.setClickable(true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    // For example, txt "ka" gives assets/audios/ka.mp3; a null txt gives
                    // assets/audios/null.mp3.
                    String path = "assets/audios/" + commonModel.getTxt() + ".mp3";
                    GlobalHelper.playAudio(GlobalHelper.convertUrlData(context, id, path, voice), null, null);
                    // Blocks further taps on this row until a later bind of an unanswered item
                    // makes it clickable again.
                    holder.itemView.setClickable(false);
                    // Passes the holder's current adapter position, not the one captured at bind time.
                    int currentPosition = holder.getAdapterPosition();
                    // NO_POSITION means the holder no longer stands for an item, for example
                    // during removal; the callback is skipped, but the audio has already started.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        itemQuestionCallBack.execute(currentPosition, holder, null, 1);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listQuestion_commonModel.size();
    }

    public void removeItem(int index) {

        // Later items shift down by one, and notifyItemRemoved animates only this row; an index
        // outside 0..size-1 throws from the list.
        listQuestion_commonModel.remove(index);
        notifyItemRemoved(index);
    }

    public static class MyViewlHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_item_nghe_noi_phien_am)
        TextView txt_item_nghe_noi_phien_am;

        @BindView(R.id.rela_item_nghe_noi_phien_am)
        RelativeLayout rela_item_nghe_noi_phien_am;

        @BindView(R.id.car_item_nghe_noi_phien_am)
        CardView car_item_nghe_noi_phien_am;

        /** The same card under the name the question screens use. */
        public CardView card_item_nghe_noi_phien_am;

        public MyViewlHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            card_item_nghe_noi_phien_am = car_item_nghe_noi_phien_am;
        }
    }

    /**
     * Affects every row for taps that arrive afterwards; rows that a tap has already disabled stay
     * disabled.
     */
    public void setClickable(boolean clickable) {

        isClick = clickable;

    }
}
