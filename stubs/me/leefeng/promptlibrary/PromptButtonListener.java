// Stand-in for promptlibrary (me.leefeng.promptlibrary), not served: called when an alert button is tapped.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {

    void onClick(PromptButton button);
}
