/*
 * Slide-up table-of-contents panel for an EPUB reader: it inflates a list layout, starts hidden,
 * and shows menu entries supplied through updateData. Tapping an entry looks up its URL in the
 * manipulator's URL map to get a page path, hands that path to the navigator, then slides the
 * panel away. The manipulator and navigator setters must be called before any tap, and the
 * optional button's label follows the open or closed state.
 */
package com.pelvolix.mlds.component.third.epub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;

public class EpudDirView extends RelativeLayout implements AdapterView.OnItemClickListener {

    private final View baseView;

    private final ListView scrollListView;

    private EpubMenuAdapter epubMenuAdapter;

    /**
     * Backing list shared with the adapter; updateData only appends, so entries pile up across
     * calls.
     */
    private final ArrayList<EpubMenuBean> epubMenuBeen = new ArrayList<>();

    private EpubManipulator epubManipulator;

    private EpubNavigator epubNavigator;

    private TextView btn;

    public EpudDirView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseView = LayoutInflater.from(context).inflate(
                R.layout.epub_menu_layout, null);
        scrollListView = (ListView) baseView.findViewById(R.id.epub_content_lv);
        epubMenuAdapter = new EpubMenuAdapter(context, epubMenuBeen);
        scrollListView.setAdapter(epubMenuAdapter);
        scrollListView.setOnItemClickListener(this);
        this.addView(baseView);
        //默认不可见
        this.setVisibility(View.GONE);
    }


    public void showDir() {

        if (this.getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE);
            // The panel starts 1500 pixels below its laid-out position and slides up to it over
            // 500 ms.
            Animation animation = new TranslateAnimation(0, 0, 1500, 0);
            animation.setDuration(500);
            this.startAnimation(animation);
            if (btn != null) {
                btn.setText(ResourceUtils.getString(R.string.epud_menu_close));
            }
        }
    }

    public void closeDir(boolean isShowInset) {

        // Does nothing unless the panel is showing and the caller passes true; visibility becomes
        // GONE before the slide-down starts.
        if (this.getVisibility() == View.VISIBLE && isShowInset) {
            this.setVisibility(View.GONE);
            Animation animation = new TranslateAnimation(0, 0, 0, 1500);
            animation.setDuration(500);
            this.startAnimation(animation);

            if (btn != null) {
                btn.setText(ResourceUtils.getString(R.string.epud_menu));
            }
        }
    }


    public void updateData(ArrayList<EpubMenuBean> updateEpubMenuBeen) {
        // Null or empty input is ignored and the adapter is not notified.
        if (updateEpubMenuBeen != null && updateEpubMenuBeen.size() > 0) {
            epubMenuBeen.addAll(updateEpubMenuBeen);
            epubMenuAdapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int item,
                            long id) {
        // The clicked position indexes the same list the adapter displays, so their order must
        // match.
        EpubMenuBean epubMenuBean = epubMenuBeen.get(item);
        String itemPath = epubMenuBean.getUrl();

        // A URL missing from the map gives null, which is passed on to the navigator.
        String totalUrl = (String) epubManipulator.getUrlMap().get(itemPath);
        epubNavigator.setBookPage(totalUrl, EpubMainActivity.bookSelector);

        closeDir(true);

    }


    public void setEpubManipulator(EpubManipulator epubManipulator) {
        this.epubManipulator = epubManipulator;
    }


    public void setEpubNavigator(EpubNavigator epubNavigator) {
        this.epubNavigator = epubNavigator;
    }


    public void setBtn(TextView btn) {
        this.btn = btn;
    }
}
