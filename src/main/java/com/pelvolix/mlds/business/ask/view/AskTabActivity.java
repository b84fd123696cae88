/*
 * Drives the Q&A home screen. A radio group switches among a waiting-answer tab, a solved tab and
 * a my-topics tab, and its third button opens the ask-question search screen instead. Each tab
 * fragment is created on its first check, kept in a field and passed to a
 * RadioGroupFragmentManager, which shows it in ask_tab_content. The static fragmentPosition picks
 * the button clicked in onCreate. The static intoMyQuestion, when 1, makes the next onResume open
 * the second page of my topics, and this happens only once.
 */
package com.pelvolix.mlds.business.ask.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 答疑区首页<br>
 * 
 *
 */
@SuppressLint("ResourceAsColor")
public class AskTabActivity extends BaseActivity {
    private RadioGroupFragmentManager manager;
    private RadioGroup mRgHost;
    /**
     * Child position in rgHost of the last button that showed a tab, so it is 0, 1 or 3. onResume
     * clicks that button again.
     */
    private int index = 0;
    
    private Fragment waitReplyFragment; // 等待回答
    private Fragment completeFragment; // 已解决
    private Fragment myQuestionFragment; // 我的话题
    private Fragment currentFragment; // 当前显示的页面
    
    private View baseView;
    /**
     * 初始选中的页面位置
     */
    public static int  fragmentPosition = 0; 
    
    /**
     * 为1时进入我的话题页面
     */
    public static int intoMyQuestion = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseView = InflaterUtils.inflater(this, R.layout.ask_fragment_mian);
        setContentView(baseView);
        initUi();
    }
    
    private void initUi(){
        manager = new RadioGroupFragmentManager(getSupportFragmentManager(),
                R.id.ask_tab_content);
        
        mRgHost = (RadioGroup) baseView.findViewById(R.id.rgHost);
        
        mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each fragment is built only once and then reused, so switching back to a tab
                // keeps its state.
                switch(checkedId) {
                    case R.id.rb1:
                    {
                        index = 0;
                        if(waitReplyFragment == null) {
                            waitReplyFragment = new WaitingAnswerTabFragment();
                        }
                        setCurrentFragment(waitReplyFragment);
                    }
                    break;
                    case R.id.rb2:
                    {
                        index = 1;
                        if(completeFragment == null) {
                            completeFragment = new SolveAnswerTabFragment();
                        }
                        setCurrentFragment(completeFragment);
                    }
                    break;
                    case R.id.rb3:
                    {
                       // Leaves index and currentFragment as they were, so the switchFragments
                       // call below shows the previous tab again.
                       askQuestions(group);
                    }
                    break;
                    case R.id.rb4:
                    {
                        index = 3;
                        if(myQuestionFragment == null) {
                            myQuestionFragment = new MyQuestionTabFragment();
                        }
                        setCurrentFragment(myQuestionFragment);
                    }
                    break;
                }
                manager.switchFragments(currentFragment);
            }
        });
        // Checks the button at fragmentPosition, which fires the listener above. With the default
        // 0, this shows the waiting-answer tab.
        mRgHost.getChildAt(fragmentPosition).performClick();
        
       ((TitleView)findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(ResourceUtils.getString(R.string.main_menu_ask));
    }
    
    private void setCurrentFragment(Fragment currFragment) {
        currentFragment = currFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(intoMyQuestion == 1) {
            intoMyQuestionFragemt();
        }else{            
            // A RadioButton that is already checked stays checked when clicked, so the listener
            // fires only if index points at a different button.
            mRgHost.getChildAt(index).performClick();
        }
    }

    /**
     * 我要提问
     * @param view
     */
    public void askQuestions(View view) {
        ActivityUtils.startActivity(this, AskQuestionsSearchActivity.class);
    }
    
    private void intoMyQuestionFragemt() {
        // The fragment is created before the click, so the rb4 case reuses this instance and
        // setSelectIndex below reaches the fragment that is shown.
        if(myQuestionFragment == null) {
            myQuestionFragment = new MyQuestionTabFragment();
        }
        index = 3;
        mRgHost.getChildAt(index).performClick();
        ((MyQuestionTabFragment)myQuestionFragment).setSelectIndex(1);
        // Cleared so that later resumes fall back to re-clicking index.
        intoMyQuestion = 0;
    }
}
