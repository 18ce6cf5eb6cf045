// Stand-in for the virtual-view library's native-view interface (measure and layout calls it makes on a view).
package com.vivo.advv.vaf.virtualview.core;

public interface IView {
    int getComMeasuredWidth();

    int getComMeasuredHeight();

    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void comLayout(int l, int t, int r, int b);

    void onComLayout(boolean changed, int left, int top, int right, int bottom);
}
