/*
 * Abstract base for list adapters that register themselves with the shared skin subject when
 * constructed, under the given context. Subclasses must implement viewSkinChange to react when the
 * skin changes.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;

import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;

import java.util.List;

/**
 * skin BaseAdapter
 */
public abstract class SkinBaseAdapter extends SimpleBaseAdapter implements ChangeSkinObserver {

    public SkinBaseAdapter(Context context, List<?> datas) {
        super(context, datas);
        ChangeSkinObservedSubject.getInstance().attach(context, this);
    }
}
