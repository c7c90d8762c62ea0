/*
 * Maps layout resource ids and root-view tag strings to the generated binding classes for seven
 * layouts, and maps binding-variable ids back to their names. A caller can first turn a tag such
 * as "layout/activity_pay_0" into a layout id with getLayoutId, then pass that id to
 * getDataBinder, which calls the matching static bind method. Unknown tags give 0 and unknown ids
 * give null, so callers must check both. convertBrIdToString reads a name table whose order
 * follows the BR constants: 0 is "_all", 1 is "article" and 2 is "kol".
 */
package android.databinding;

import android.view.View;

import com.velsavia.baby.R;
import com.velsavia.baby.databinding.ActivityArticleDetailBinding;
import com.velsavia.baby.databinding.ActivityArticleDetailContentBinding;
import com.velsavia.baby.databinding.ActivityPayBinding;
import com.velsavia.baby.databinding.ActivityPayShareBinding;
import com.velsavia.baby.databinding.ActivityTrialDetailBinding;
import com.velsavia.baby.databinding.FragmentKolDtlBinding;
import com.velsavia.baby.databinding.ViewArticleAuthorBinding;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;

    public DataBinderMapper() {
    }

    /**
     * Each case hands the view and the component to that layout's static bind method. Any id not
     * listed falls out of the switch and returns null, so an unknown layout gives no binding
     * rather than an exception.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
            case R.layout.activity_article_detail:
                return ActivityArticleDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_article_detail_content:
                return ActivityArticleDetailContentBinding.bind(view, bindingComponent);
            case R.layout.activity_pay:
                return ActivityPayBinding.bind(view, bindingComponent);
            case R.layout.activity_pay_share:
                return ActivityPayShareBinding.bind(view, bindingComponent);
            case R.layout.activity_trial_detail:
                return ActivityTrialDetailBinding.bind(view, bindingComponent);
            case R.layout.fragment_kol_dtl:
                return FragmentKolDtlBinding.bind(view, bindingComponent);
            case R.layout.view_article_author:
                return ViewArticleAuthorBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * A null tag returns 0 before hashCode would throw. The switch narrows the tag by its hash,
     * and equals then confirms the exact text. A different string that shares a hash breaks out to
     * the final return 0. For example, "layout/activity_pay_0" reaches its case and returns
     * R.layout.activity_pay, while "layout/activity_pay_1" returns 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        switch(code) {
            case 2122029360: {
                if(tag.equals("layout/activity_article_detail_content_0")) {
                    return R.layout.activity_article_detail_content;
                }
                break;
            }
            case 1869666522: {
                if(tag.equals("layout/view_article_author_0")) {
                    return R.layout.view_article_author;
                }
                break;
            }
            case 1095907702: {
                if(tag.equals("layout/activity_article_detail_0")) {
                    return R.layout.activity_article_detail;
                }
                break;
            }
            case -595918314: {
                if(tag.equals("layout/activity_trial_detail_0")) {
                    return R.layout.activity_trial_detail;
                }
                break;
            }
            case -701376562: {
                if(tag.equals("layout/activity_pay_share_0")) {
                    return R.layout.activity_pay_share;
                }
                break;
            }
            case -1646113106: {
                if(tag.equals("layout/activity_pay_0")) {
                    return R.layout.activity_pay;
                }
                break;
            }
            case -1413135636: {
                if(tag.equals("layout/fragment_kol_dtl_0")) {
                    return R.layout.fragment_kol_dtl;
                }
                break;
            }
        }
        return 0;
    }

    /**
     * Returns null for every id and view array, so binding a layout from several root views
     * produces no binding object.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    /**
     * Ids outside 0 to length-1 return null instead of throwing. With three keys, id 1 returns
     * "article", and both -1 and 3 return null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * The array index is the BR value, so adding or reordering BR constants requires the same
     * change here.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"article"
            ,"kol"};
    }
}
