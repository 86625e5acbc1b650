package com.belmevex.heyjapan.view.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.belmevex.heyjapan.R;

/**
 * The chat input: a text field and a send button. The button is enabled only while the field has
 * text; a tap hands the text to the input listener, and the field is cleared when the listener
 * accepts it.
 */
public class MessageInput extends RelativeLayout implements TextWatcher {

    protected EditText messageInput;
    protected ImageButton messageSendButton;
    private CharSequence input = "";
    private InputListener inputListener;

    public MessageInput(Context context) {
        super(context);
        init(context);
    }

    public MessageInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        messageInput = new EditText(context);
        messageInput.setId(R.id.messageInput);
        messageInput.setMaxLines(5);
        row.addView(messageInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        messageSendButton = new ImageButton(context);
        messageSendButton.setId(R.id.messageSendButton);
        messageSendButton.setImageResource(android.R.drawable.ic_menu_send);
        messageSendButton.setBackground(null);
        messageSendButton.setEnabled(false);
        row.addView(messageSendButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageInput.addTextChangedListener(this);
        messageSendButton.setOnClickListener(view -> {
            boolean isSubmitted = onSubmit();
            if (isSubmitted) {
                messageInput.setText("");
            }
        });
    }

    public EditText getInputEditText() {
        return messageInput;
    }

    public ImageButton getButton() {
        return messageSendButton;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    private boolean onSubmit() {
        return inputListener != null && inputListener.onSubmit(input);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        input = s;
        messageSendButton.setEnabled(input.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /** Receives the typed text on send; returns true when the text was taken and the field may be cleared. */
    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }
}
