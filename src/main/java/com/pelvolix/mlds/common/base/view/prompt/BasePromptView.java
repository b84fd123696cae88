package com.pelvolix.mlds.common.base.view.prompt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.constant.StatusConstants;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class BasePromptView implements PromptViewInterf{
    private int promptType;
    private View view;
    private ProgressBar load;
    private ImageView logo;
    private TextView prompt;
    
    private LinearLayout layoutPrompt;

    public LinearLayout getLayoutPrompt() {
        if (layoutPrompt == null) {
            layoutPrompt = (LinearLayout) view.findViewById(R.id.layout_prompt);
        }
        return layoutPrompt;
    }

    public BasePromptView(Context context, PromptOnclickCallBack backCall) {
        inflate(context);
        create(backCall);
    }
    
    /**
     * use prompt view existed
     * @param context
     * @param backCall
     * @param promptView
     */
    public BasePromptView(Context context, PromptOnclickCallBack backCall,
    		View promptView){
    	this.view = promptView;
    	layoutPrompt = (LinearLayout)promptView.findViewById(R.id.layout_prompt);
    	create(backCall);
    }

    private void create(PromptOnclickCallBack backCall) {
        promptType = StatusConstants.PROMPT_LOADING;
        initView();
        setClick(backCall);
    }

    private void initView() {
    	displayLayout(View.VISIBLE);
        load = (ProgressBar) view.findViewById(R.id.pbar_load);
        logo = (ImageView) view.findViewById(R.id.iv_prompt_logo);
        prompt = (TextView) view.findViewById(R.id.tv_hint);
    }

    
    public View inflate(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.common_prompt, null);
        return view;
    }
    
    @SuppressWarnings("deprecation")
	public void setViewBackgroundDrawable(int drawableId){
    	if(view != null){
    		view.setBackgroundDrawable(ResourceUtils.getDrawable(drawableId));
    	}
    }
    
    public void setViewBackgroundColor(int colorId){
    	if(view != null){
    		view.setBackgroundColor(colorId);
    	}
    }
    
    @Override
	public View getPromptView() {
    	if(view == null){
    		throw new NullPointerException();
    	}
		return view;
	}
    
	
    public void displayLayout(int dispaly){
		if(layoutPrompt != null){
			layoutPrompt.setVisibility(dispaly);
		}
    }

    /**
     * 默认为 提示加载
     */
    
    public View displayLoad(){
        return setLoad(R.string.prompt_loading);
    }

    public View displayLoad(int hint){
        return setLoad(hint);
    }

    public View displayNetworkError(){
        return setOther(StatusConstants.PROMPT_NETWORK_ERROR, R.string.common_network_wrong);
    }

    public View displayServiceError(){
        return setOther(StatusConstants.PROMPT_SERVICE_ERROR, R.string.prompt_serivce);
    }

    public View displayEmpty(){
        return setOther(StatusConstants.PROMPT_EMPTY,R.string.prompt_empty);
    }

    public View displayEmpty(int hint){
        return setOther(StatusConstants.PROMPT_EMPTY,hint);
    }
    
    public View displayCustomEmpty(String className){
    	return setCustomEmpty(StatusConstants.PROMPT_EMPTY, R.string.prompt_empty, className);
    }

    public View display(int type){
        return setOther(type,R.string.main_login_loading_txt);

    }

    public View display(int logoId,int hintId,int type){
        setLogo(logoId);
        return setOther(type,hintId);
    }

    @Override
    public void setLogo(int logoId){
        logo.setImageResource(logoId);
    }

    @Override
    public void setHint(int hintId){
        prompt.setText(ResourceUtils.getString(hintId));
    }

    private View setLoad(int hint){
    	displayLayout(View.VISIBLE);
        promptType = StatusConstants.PROMPT_LOADING;
        load.setVisibility(View.VISIBLE);
        logo.setVisibility(View.GONE);
        view.setClickable(false);
        setHint(hint);
        view.findViewById(R.id.dis_empty).setVisibility(View.GONE);
        view.findViewById(R.id.note_empty).setVisibility(View.GONE);
        return view;
    }

    private View setOther(int promptType,int hint){
    	if(StatusConstants.PROMPT_EMPTY == promptType){
			logo.setImageResource(R.drawable.common_prompt_error_icon);
		}else if(StatusConstants.PROMPT_NETWORK_ERROR == promptType){
			logo.setImageResource(R.drawable.common_prompt_dail_icon);
		}else if(StatusConstants.PROMPT_SERVICE_ERROR == promptType){
			logo.setImageResource(R.drawable.common_prompt_service_err_icon);
		}
    	displayLayout(View.VISIBLE);
    	this.promptType = promptType;
        setHint(hint);
        view.setClickable(true);
        load.setVisibility(View.GONE);
        logo.setVisibility(View.VISIBLE);
        view.findViewById(R.id.dis_empty).setVisibility(View.GONE);
        view.findViewById(R.id.note_empty).setVisibility(View.GONE);
        return view;
    }
    
    private View setCustomEmpty(int promptType,int hint, String className){
    	displayLayout(View.VISIBLE);
    	this.promptType = promptType;
        setHint(hint);
        view.setClickable(false);
        load.setVisibility(View.GONE);
        logo.setVisibility(View.GONE);
        prompt.setVisibility(View.GONE);
        if(className.equals("com.pelvolix.mlds.business.course.view.DetailDisView") ||
        		className.equals("com.pelvolix.mlds.business.doc.view.DetailDisView") ||
        		className.equals("com.pelvolix.mlds.business.path.view.DetailDisView")){
        	view.findViewById(R.id.dis_empty).setVisibility(View.VISIBLE);
        }else if(className.equals("com.pelvolix.mlds.business.course.view.DetailNoteView")){
        	view.findViewById(R.id.note_empty).setVisibility(View.VISIBLE);
        }else{
        	prompt.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setClick(final PromptOnclickCallBack backCall){

        view.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				backCall.refresh(promptType);
			}
		});
        
    	if(layoutPrompt != null){
	        layoutPrompt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backCall.refresh(promptType);
				}
			});
        }
    }
    
    public void setNoEmptyData(){
    	 view.findViewById(R.id.dis_empty).setVisibility(View.GONE);
    }
    
    public void setVisableLoad(int visable){
    	load.setVisibility(visable);
    }

}
