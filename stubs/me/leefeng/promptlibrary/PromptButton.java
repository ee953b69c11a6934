// Stand-in for promptlibrary (me.leefeng.promptlibrary), not served: a button of PromptDialog's alert.
package me.leefeng.promptlibrary;

public class PromptButton {

    private final String text;
    private final PromptButtonListener listener;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public PromptButtonListener getListener() {
        return listener;
    }
}
