package com.pelvolix.mlds.common.base.view.prompt;

public interface PromptOnclickCallBack {

	public void refresh(int promptType);
	
}
