package com.belmevex.heyjapan.activity.user;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.SortComparator;
import app.ui.adapter2.HistoryAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.model.history.ObjectHistory;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The learner's whole unit history (the account tab's history card shows only the two newest):
 * newest first, with a date row before the units of each day. A unit row opens that unit's answers
 * (FaqActionCallback.onIdChanged); the back button closes the screen (FaqActionCallback.execute).
 */
public class MoreHistoryUnitActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;

    /** The rows shown: unit entries and the date rows between days. */
    public final ArrayList<ObjectHistory> histories = new ArrayList<>();
    public HistoryAdapter adapter;

    @Override
    public final void setupViews() {
        setContentView(R.layout.activity_more_history_unit);
        ButterKnife.bind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaqActionCallback callback = new FaqActionCallback(this);
        img_back.setOnClickListener(v -> callback.execute());

        List stored = AppPreferences.getInstanceOrCreate(this).getHistoryUnit();
        ArrayList<ObjectHistory> units = new ArrayList<>();
        if (stored != null) {
            for (Object o : stored) {
                if (o instanceof ObjectHistory && ((ObjectHistory) o).getTime() != null) {
                    units.add((ObjectHistory) o);
                }
            }
        }
        // Newest first (SortComparator kind 27).
        units.sort(new SortComparator(27));
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String lastDay = null;
        for (ObjectHistory unit : units) {
            String day = dayFormat.format(new Date(unit.getTime()));
            if (!day.equals(lastDay)) {
                ObjectHistory dateRow = new ObjectHistory();
                dateRow.setType(ObjectHistory.Type.DATE);
                dateRow.setTime(unit.getTime());
                histories.add(dateRow);
                lastDay = day;
            }
            unit.setType(ObjectHistory.Type.UNIT);
            histories.add(unit);
        }

        rv_history.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter(histories, callback);
        rv_history.setAdapter(adapter);
    }
}
