/*
 * Lets the directory picker descend through any number of subdirectory levels. Clicks on the
 * parent list (dirPBeans) and the sub list (dirSBeans), both inherited along with their adapters
 * and dirImpl, meet in onItemClick. Descending from the sub list runs showLevelSubLayout: it saves
 * the current level in dirLevelBeans under levelPosition, moves the sub list up behind a back row,
 * and loads the clicked entry's children. Clicking the back row runs fontLevelClick, which undoes
 * these steps from the saved DirLevelBean. Leaf clicks end in reshListData with a tab title and
 * rule id.
 */
package com.pelvolix.mlds.common.base.model.dirlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 目录多级布局
 */
public class DirLevelLayout extends DirLayout {

    /**
     * Name given to the back row by getFontDirBean; onItemClick recognises that row only by
     * comparing names with this value.
     */
    public static final String FONTLEVEL=" <\u2014 \u8fd4\u56de\u4e0a\u4e00\u7ea7";

    /***父级位置*/
    private int levelPosition=1;
    /***父级list*/
    private Map<Integer,DirLevelBean> dirLevelBeans = new HashMap<Integer,DirLevelBean>();
    /***点击项位置*/
    private int itemPosition;


    /**
     * The suppressed lint check concerns the Integer-keyed HashMap in dirLevelBeans, whose field
     * initialiser runs as part of this constructor.
     */
    @SuppressLint("UseSparseArrays")
    public DirLevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the clicked list's view id decides which branch runs.
        switch (parent.getId()) {

            case R.id.fListView:
                // At level 1 there is no back row and index 0 is left unhighlighted. At deeper
                // levels the clicked row, including the back row at index 0, is highlighted before
                // anything else runs.
                if(levelPosition == 1 && position== 0){
                    dirPAdapter.setSelectItem(-1);
                    dirPAdapter.notifyDataSetChanged(false);
                }else {
                    dirPAdapter.setSelectItem(position);
                    dirPAdapter.notifyDataSetChanged(false);
                }
                DirBean dirPBean = dirPBeans.get(position);
                if (dirPBean.getName().equals(FONTLEVEL)){
                    fontLevelClick();
                }else {
                    // Only the parent-list index is remembered here; showLevelSubLayout later
                    // stores it as the row to highlight again when the user returns to this level.
                    if (dirPBean.isHasSubDir()) {
                        itemPosition= position;
                        showSubLayout(dirPBean);
                    } else {
                        String tabTitle;
                        // Title rule for a leaf: an entry named with the common_all text gets the
                        // common_dir text at level 1 and its own title name deeper down. Any other
                        // entry uses its name.
                        if (levelPosition == 1) {
                            if (dirPBean.getName().equals(ResourceUtils.getString(R.string.common_all)))
                                tabTitle = ResourceUtils.getString(R.string.common_dir);
                            else tabTitle = dirPBean.  getName();
                        }else {
                            if (dirPBean.getName().equals(ResourceUtils.getString(R.string.common_all)))
                                tabTitle = dirPBean.getTitleName();
                            else tabTitle = dirPBean.getName();
                        }
                        reshListData(tabTitle, dirPBean.getRule_id());
                        // Hidden once a parent-list leaf is picked; fontLevelClick makes it
                        // visible again.
                        sListView.setVisibility(INVISIBLE);
                    }
                }
                break;

            case R.id.sListView:
                DirBean dirSBean = dirSBeans.get(position);
                // A child with its own subdirectories becomes the next level instead of selecting
                // data.
                if (dirSBean.isHasSubDir()) {
                    showLevelSubLayout(position, dirSBean);
                } else {
                    // Same title rule as for parent-list leaves below level 1.
                    reshListData(dirSBean.getName().
                            equals(ResourceUtils.getString(R.string.common_all)) ?
                            dirSBean.getTitleName() : dirSBean.getName(), dirSBean.getRule_id());
                }
                break;

            default:
                break;
        }
    }


    /**回退至上一级*/
    private void fontLevelClick() {
        // Only reached from the back row, which exists only above level 1 at index 0. Removing
        // index 0 therefore leaves exactly the children that showLevelSubLayout had moved up.
        dirSBeans.clear();
        dirSBeans.addAll(dirPBeans);
        dirSBeans.remove(0);
        dirSAdapter.notifyDataSetChanged(true);
        sListView.setVisibility(VISIBLE);
        dirPBeans.clear();
        // Pre-decrement: the level drops first, then the bean saved for that lower level is read.
        // Example: at level 3, levelPosition becomes 2 and reads the bean stored under key 2 when
        // the user went from level 2 to 3.
        DirLevelBean levelBean = dirLevelBeans.get(--levelPosition);
        // If no bean was saved for this level, the parent list stays empty and no selection is
        // restored.
        if(levelBean!=null){
            // The saved title, rule id and parent id rebuild that level's parent list. The back
            // row goes back in front unless level 1 has been reached.
            dirPBeans.addAll(dirImpl.findSDirData(levelBean.getTitleName(),levelBean.getBean_ruleId(),levelBean.getBean_ParentId()));
            if(levelPosition!=1)
                dirPBeans.add(0, getFontDirBean());
            dirPAdapter.setSelectItem(levelBean.getAdapter_Position());
        }
        dirPAdapter.notifyDataSetChanged(true);
    }

    /**
     * 显示级别布局，记录当前级别实体
     *
     * @param dirSBean
     */
    private void showLevelSubLayout(int position, DirBean dirSBean) {

        // The first real row is at index 0 on level 1 and at index 1, behind the back row, deeper
        // down. Its rule id and title name, with the highlighted row's parent id, are what
        // fontLevelClick later uses to rebuild this level.
        DirBean allBean = dirPBeans.get(levelPosition==1 ? 0 : 1);
        DirBean currenBean = dirPBeans.get(dirPAdapter.getSelectItem());
        // A bean saved on an earlier descent to the same level is overwritten in place. Both
        // branches raise levelPosition by exactly one.
        if(dirLevelBeans.get(levelPosition) == null){
          DirLevelBean dirLevelBean = new DirLevelBean(itemPosition,
                  currenBean.getParent_id(),
                  allBean.getRule_id(), allBean.getTitleName());
            dirLevelBeans.put(levelPosition++,dirLevelBean);
        }else {
            DirLevelBean dirLevelBean = dirLevelBeans.get(levelPosition);
            dirLevelBean.setAdapter_Position(itemPosition);
            dirLevelBean.setBean_ParentId(currenBean.getParent_id());
            dirLevelBean.setBean_ruleId(allBean.getRule_id());
            dirLevelBean.setTitleName(allBean.getTitleName());
            levelPosition++;
        }

        // The sub list becomes the new parent list behind a back row at index 0, shifting every
        // row down by one. Example: a child clicked at sub index 2 is highlighted at parent index
        // 3.
        dirPBeans.clear();
        dirPBeans.addAll(dirSBeans);
        dirPBeans.add(0, getFontDirBean());
        dirPAdapter.setSelectItem(position+1);
        dirPAdapter.notifyDataSetChanged(true);
        dirSBeans.clear();
        // Refilled with the clicked child's children, passing its own id where fontLevelClick
        // passes a saved parent id.
        dirSBeans.addAll(dirImpl.findSDirData(dirSBean.getName(), dirSBean.getRule_id(),dirSBean.getMy_id()));
        dirSAdapter.notifyDataSetChanged(true);
    }

    /**
     * The back row carries only its name; no ids or subdirectory flag are set on it.
     */
    private DirBean getFontDirBean() {
        DirBean dir = new DirBean();
        dir.setName(FONTLEVEL);
        return dir;
    }
}
