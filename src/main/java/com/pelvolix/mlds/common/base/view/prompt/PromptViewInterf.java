package com.pelvolix.mlds.common.base.view.prompt;

import android.view.View;

public interface PromptViewInterf {

	public View display(int type);

	public View display(int logoId, int hintId, int type);

	public void setLogo(int logoId);

	public void setHint(int hintId);

	public View displayEmpty();

	public View displayEmpty(int hint);

	public View displayNetworkError();

	public View displayServiceError();

	public View displayLoad(int hint);

	public View displayLoad();

	public View getPromptView();
}
