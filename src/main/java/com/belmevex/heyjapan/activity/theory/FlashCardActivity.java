package com.belmevex.heyjapan.activity.theory;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.fragment.flash_card.FlashCardFragment;

/**
 * Hosts FlashCardFragment, which shows the words of the JSON_VOCABULARY extra as a card stack (the
 * theory screens' flashcard button: TheoryActionHandler and TheoryCallback start it).
 */
public class FlashCardActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.flash_card_container);
        setContentView(container);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("JSON_VOCABULARY", getIntent().getStringExtra("JSON_VOCABULARY"));
            FlashCardFragment fragment = new FlashCardFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.flash_card_container, fragment).commit();
        }
    }
}
