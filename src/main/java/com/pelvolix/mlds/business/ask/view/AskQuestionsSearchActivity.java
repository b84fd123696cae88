/*
 * Searches the user's questions while they type. Each non-empty text change sends a request whose
 * reply comes back as a Handler message, and that message rebuilds the list with a fixed entry at
 * the end. The same requestHandle is handed to the adapter, and its responses arrive in onSuccess.
 * There, tag 1 opens a question's details, and tag 2 stores the returned tags, opens the publish
 * screen with the typed keyword, then finishes this screen.
 */
package com.pelvolix.mlds.business.ask.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.adapter.AskAutoAdapter;
import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.business.ask.bean.AskTagBean;
import com.pelvolix.mlds.business.ask.bean.LodingQuestionBean;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.AskRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 提交问题-搜索（搜索结果在list显示）
 */
@SuppressLint("HandlerLeak")
public class AskQuestionsSearchActivity extends BaseActionbarActivity implements LoadRequesHandlerCallBack {

    private View baseView;
    private EditText search;
    private ListView searchList;
    private List<AskBean> list;
    private AskAutoAdapter adapter;
    private BaseLoadRequestHandler requestHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        baseView = InflaterUtils.inflater(this, R.layout.ask_activity_questions_search);
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        initWidget();
        textChangedListener();
    }


    /**
     * 初始化控件
     */
    private void initWidget() {

        requestHandle = new BaseLoadRequestHandler(this, this);
        searchList = (ListView) findViewById(R.id.lv_search);
        search = (EditText) findViewById(R.id.tv_search);
        EmojiFilter.filtEmojiEditText(this, search);//过滤表情输入
        list = new ArrayList<AskBean>();
        // searchList is given this adapter only inside the handler, so nothing is shown until the
        // first search message arrives.
        adapter = new AskAutoAdapter(this, list, requestHandle);
    }

    /**
     * 关键字输入监听
     */
    private void textChangedListener() {

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every non-empty edit sends a new request. Clearing the field keeps only the
                // fixed entry.
                if (!StringUtils.isEmpty(search.getText() + "")) {//关键字有输入

                    requestSearch();
                } else {//关键字无输入

                    list.clear();
                    // The same entry, built from ask_my_question and "-1", ends up as the last row
                    // in every branch that fills the list.
                    list.add(new AskBean(ResourceUtils.getString(R.string.ask_my_question), "-1"));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 开始请求api接口，处理handler消息传递
     */
    private void requestSearch() {

        RequestTask.task(RequestTask.getUrl("ask/my/findQuestionList"),
                AskRequestParams.findQuestionList(StringUtils.changeYinHao(search.getText() + "")), handler);
    }

    /**
     * Built with the callback form on the thread that creates the activity, so handleMessage runs
     * there and can touch the views.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // Code 3 carries the response body in msg.obj. Codes 4, 7 and 8 leave only the fixed
            // entry, and any other code changes nothing.
            switch (msg.what) {

                case 3:

                    list.clear();//清空
                    list.addAll(JsonUtils.parseToObjectList((String) msg.obj, AskBean.class));//结果集转javabean list
                    list.add(new AskBean(ResourceUtils.getString(R.string.ask_my_question), "-1"));//末尾添加固定项
                    // Setting the adapter again binds it if this is the first response and redraws
                    // the list either way.
                    searchList.setAdapter(adapter);//变更适配器绑定数据源
                    break;
                case 4:
                case 7:
                case 8:
                    list.clear();//置为空
                    list.add(new AskBean(ResourceUtils.getString(R.string.ask_my_question), "-1"));//末尾添加固定项
                    searchList.setAdapter(adapter);
                    break;
            }

            return true;
        }
    });

    /**********************************************************************/

    @Override
    public View getBaseView() {

        return baseView;
    }

    @Override
    public String actionBarTitle() {

        return ResourceUtils.getString(R.string.activity_actionbar_ask_my_questions);
    }

    @Override
    public void onSuccess(Map<String, Object> res, String result) {

        if (!MapUtils.isEmpty(res)) {

            switch (MapParamsUtils.getTag(res)) {

                //跳转到提问详情界面
                case 1:

                    // Opens the details screen with the question parsed from the response.
                    ActivityUtils.startActivity(this, AskQuestionDetailsActivity.class,
                            JsonUtils.parseToObjectBean(result, AskBean.class));
                    break;
                //跳转到发布提问界面
                case 2:
                    LodingQuestionBean lodingQuestionBean = JsonUtils.parseToObjectBean(result, LodingQuestionBean.class);//字段匹配结果集
                    // All stored tags are deleted before the returned list is saved, so the local
                    // table holds exactly the latest tags.
                    DataSupport.deleteAll(AskTagBean.class);
                    DataSupport.saveAll(lodingQuestionBean.getList());
                    Map<String, Object> map = new HashMap<>();
                    // The typed keyword is passed on as the starting content of the new question.
                    map.put("content_auto", search.getText() + "");//发布的是关键字
                    map.put("serializeEntity", lodingQuestionBean);
                    ActivityUtils.startActivity(this, AskPublishQuestionsActivity.class, map);//起始发布提问界面
                    // Finishing here means going back from the publish screen skips this search
                    // screen.
                    ActivityUtils.finishActivity(this);//关闭当前界面
                    break;
                default:
                    break;
            }
        }
    }
}
