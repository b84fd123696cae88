/*
 * Linear layout with a skinned background. The attribute at SkinAttrs index 0 names a drawable,
 * taken first from the active skin and otherwise from the application package. Because the layout
 * registers in the constructor, each later skin change can call viewSkinChange to swap the
 * background.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

public class SkinLinearLayout extends LinearLayout
  implements ChangeSkinObserver
{
  private String skinBackGroud;

  public SkinLinearLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    ChangeSkinObservedSubject.getInstance().attach(context, this);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
    if (array != null)
    {
      this.skinBackGroud = array.getString(0);
      // This initial call means the skin is already applied when inflation finishes, not only
      // after the first change.
      viewSkinChange();
      array.recycle();
    }
  }

  @SuppressWarnings("deprecation")
public void viewSkinChange()
  {
    try
    {
      if (!StringUtils.isEmpty(this.skinBackGroud))
        setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(this.skinBackGroud)));
    }
    catch (Exception e)
    {
      // Reached whenever the skin lookup throws. The same name is then resolved in this package.
      if (!StringUtils.isEmpty(this.skinBackGroud))
        setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier(this.skinBackGroud, "drawable", getContext().getPackageName())));
    }
  }
}
