/*
 * Holds typed references to the views of the article detail content layout, found once so callers
 * read them as fields. The static table maps each view id to a slot in the array that mapBindings
 * fills from the view tree. The constructor casts each slot into its field, with slot 0 being the
 * root LinearLayout. No variables are bound, so the dirty-flag cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears one flag. Every inflate overload
 * ends in bind or DataBindingUtil.inflate, and bind accepts only a view whose tag names this
 * layout.
 */
package com.velsavia.baby.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsavia.baby.R;

public class ActivityArticleDetailContentBinding extends ViewDataBinding {

  /**
   * No included layouts are bound, so mapBindings gets null for them.
   */
  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewsWithIds;
  static {
    includes = null;
    // Each id maps to its index in the bindings array, e.g. R.id.tv_article_author to slot 1.
    // These numbers must match the indexes the constructor reads.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.tv_article_author, 1);
    viewsWithIds.put(R.id.tv_article_time, 2);
    viewsWithIds.put(R.id.iv_article_follow, 3);
    viewsWithIds.put(R.id.llTags, 4);
    viewsWithIds.put(R.id.articleTagTop, 5);
    viewsWithIds.put(R.id.articleTagHot, 6);
    viewsWithIds.put(R.id.articleTagSole, 7);
    viewsWithIds.put(R.id.tv_article_title, 8);
    viewsWithIds.put(R.id.wv_article_content, 9);
    viewsWithIds.put(R.id.tv_article_content, 10);
    viewsWithIds.put(R.id.candyProgress, 11);
    viewsWithIds.put(R.id.candyTip, 12);
    viewsWithIds.put(R.id.llHotTopicResult, 13);
    viewsWithIds.put(R.id.tvHotTopicPositive, 14);
    viewsWithIds.put(R.id.progressPositive, 15);
    viewsWithIds.put(R.id.tvHotTopicPositiveNum, 16);
    viewsWithIds.put(R.id.tvHotTopicCos, 17);
    viewsWithIds.put(R.id.progressConSide, 18);
    viewsWithIds.put(R.id.tvHotTopicCosNum, 19);
    viewsWithIds.put(R.id.llSelect, 20);
    viewsWithIds.put(R.id.tvDiscussPositive, 21);
    viewsWithIds.put(R.id.tvDiscussConSide, 22);
    viewsWithIds.put(R.id.commentAnchor, 23);
    viewsWithIds.put(R.id.userHeader, 24);
    viewsWithIds.put(R.id.tvAddArticleComment, 25);
    viewsWithIds.put(R.id.llComment, 26);
    viewsWithIds.put(R.id.tvAllComment, 27);
    viewsWithIds.put(R.id.rmdAnchor, 28);
    viewsWithIds.put(R.id.tvEditor, 29);
    viewsWithIds.put(R.id.tfl_article_tag, 30);
    viewsWithIds.put(R.id.tvAnnounce, 31);
    viewsWithIds.put(R.id.llRcmd, 32);
  }
  // views
  public final android.widget.TextView articleTagHot;
  public final android.widget.TextView articleTagSole;
  public final android.widget.TextView articleTagTop;
  public final com.velsavia.baby.custom.CircleProgressView candyProgress;
  public final android.widget.TextView candyTip;
  public final android.view.View commentAnchor;
  public final android.widget.ImageView ivArticleFollow;
  public final android.widget.LinearLayout llComment;
  public final android.widget.LinearLayout llHotTopicResult;
  public final android.widget.LinearLayout llRcmd;
  public final android.widget.LinearLayout llSelect;
  public final android.widget.LinearLayout llTags;
  private final android.widget.LinearLayout rootLayout;
  public final android.widget.ProgressBar progressConSide;
  public final android.widget.ProgressBar progressPositive;
  public final android.view.View rmdAnchor;
  public final com.zhy.view.flowlayout.TagFlowLayout tflArticleTag;
  public final android.widget.TextView tvAddArticleComment;
  public final android.widget.TextView tvAllComment;
  public final android.widget.TextView tvAnnounce;
  public final android.widget.TextView tvArticleAuthor;
  public final android.widget.TextView tvArticleContent;
  public final android.widget.TextView tvArticleTime;
  public final android.widget.TextView tvArticleTitle;
  public final me.grantland.widget.AutofitTextView tvDiscussConSide;
  public final me.grantland.widget.AutofitTextView tvDiscussPositive;
  public final android.widget.TextView tvEditor;
  public final android.widget.TextView tvHotTopicCos;
  public final android.widget.TextView tvHotTopicCosNum;
  public final android.widget.TextView tvHotTopicPositive;
  public final android.widget.TextView tvHotTopicPositiveNum;
  public final android.widget.ImageView userHeader;
  public final com.velsavia.baby.utils.X5WebView wvArticleContent;

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, and
   * executeBindings resets it to 0.
   */
  private long dirtyFlags = -1;
  /**
   * Passes 0 observed fields to the superclass, then fills every field from the mapped slots. Each
   * field type must match the view in the layout, or its cast throws ClassCastException.
   */
  public ActivityArticleDetailContentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Walks the view tree under root into 33 slots: index 0 for the root, and 1 to 32 for the ids
    // in viewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 33, includes, viewsWithIds);
    this.articleTagHot = (android.widget.TextView) bindings[6];
    this.articleTagSole = (android.widget.TextView) bindings[7];
    this.articleTagTop = (android.widget.TextView) bindings[5];
    this.candyProgress = (com.velsavia.baby.custom.CircleProgressView) bindings[11];
    this.candyTip = (android.widget.TextView) bindings[12];
    this.commentAnchor = (android.view.View) bindings[23];
    this.ivArticleFollow = (android.widget.ImageView) bindings[3];
    this.llComment = (android.widget.LinearLayout) bindings[26];
    this.llHotTopicResult = (android.widget.LinearLayout) bindings[13];
    this.llRcmd = (android.widget.LinearLayout) bindings[32];
    this.llSelect = (android.widget.LinearLayout) bindings[20];
    this.llTags = (android.widget.LinearLayout) bindings[4];
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's layout tag, which bind checked, is cleared once the views are mapped.
    this.rootLayout.setTag(null);
    this.progressConSide = (android.widget.ProgressBar) bindings[18];
    this.progressPositive = (android.widget.ProgressBar) bindings[15];
    this.rmdAnchor = (android.view.View) bindings[28];
    this.tflArticleTag = (com.zhy.view.flowlayout.TagFlowLayout) bindings[30];
    this.tvAddArticleComment = (android.widget.TextView) bindings[25];
    this.tvAllComment = (android.widget.TextView) bindings[27];
    this.tvAnnounce = (android.widget.TextView) bindings[31];
    this.tvArticleAuthor = (android.widget.TextView) bindings[1];
    this.tvArticleContent = (android.widget.TextView) bindings[10];
    this.tvArticleTime = (android.widget.TextView) bindings[2];
    this.tvArticleTitle = (android.widget.TextView) bindings[8];
    this.tvDiscussConSide = (me.grantland.widget.AutofitTextView) bindings[22];
    this.tvDiscussPositive = (me.grantland.widget.AutofitTextView) bindings[21];
    this.tvEditor = (android.widget.TextView) bindings[29];
    this.tvHotTopicCos = (android.widget.TextView) bindings[17];
    this.tvHotTopicCosNum = (android.widget.TextView) bindings[19];
    this.tvHotTopicPositive = (android.widget.TextView) bindings[14];
    this.tvHotTopicPositiveNum = (android.widget.TextView) bindings[16];
    this.userHeader = (android.widget.ImageView) bindings[24];
    this.wvArticleContent = (com.velsavia.baby.utils.X5WebView) bindings[9];
    // Records this binding on the root view, so it can be looked up from that view later.
    setRootTag(root);
    // Marks the binding dirty so that a rebind is scheduled after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          dirtyFlags = 0x1;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Nothing to do
      return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }

  @NonNull
  public static ActivityArticleDetailContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityArticleDetailContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityArticleDetailContentBinding)android.databinding.DataBindingUtil.<ActivityArticleDetailContentBinding>inflate(inflater, com.velsavia.baby.R.layout.activity_article_detail_content, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityArticleDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityArticleDetailContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and hands the view to bind, so the tag check there applies.
    return bind(inflater.inflate(com.velsavia.baby.R.layout.activity_article_detail_content, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityArticleDetailContentBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityArticleDetailContentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Only a root tagged layout/activity_article_detail_content_0 is accepted; any other tag,
    // including none, throws a RuntimeException that names the tag.
    if (!"layout/activity_article_detail_content_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityArticleDetailContentBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
