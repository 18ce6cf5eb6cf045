package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;

// holder of one list row: builds its view, then binds the data it is given
public abstract class BaseItemView<T> {
    protected Context context;
    private T data;

    public BaseItemView(Context context) {
        this.context = context;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public abstract View createView();

    public abstract void bindData();
}
