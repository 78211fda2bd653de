// Stand-in for androidx's holder of a window's decor view.
package views;

import android.view.View;

public final class DecorViewHolder {
    public final View view;

    public DecorViewHolder(View view) {
        this.view = view;
    }
}
