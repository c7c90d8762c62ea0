/*
 * Maps the views of the article detail layout into public fields and links the included author
 * binding, so invalidation, pending checks and rebinds reach it too. The static tables tell
 * mapBindings which view goes into which slot. The constructor casts each slot to its field,
 * clears the root's layout tag and stores this binding as the root's tag. A rebind only clears the
 * dirty flag and then runs the author binding's pending work. Every inflate and bind factory ends
 * in the constructor, either through DataBindingUtil or directly after a tag check.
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

/**
 * Binding for activity_article_detail: the list that carries the article header, the floating
 * section bar, the author block included over the title bar (slot 1) and the bottom bar. It has
 * no variables, so the rebind only passes on to the included author binding.
 */
public class ActivityArticleDetailBinding extends ViewDataBinding {

  /**
   * Lists which layouts are included at which slots; only mapBindings in the constructor reads it.
   */
  private static final ViewDataBinding.IncludedLayouts includes;
  /**
   * Maps a view id to its slot in the bindings array. These slot numbers must match the indexes
   * cast in the constructor, or a cast fails or a field gets the wrong view.
   */
  private static final SparseIntArray viewsWithIds;
  static {
    // The author block is a direct child of the root (slot 0) and takes slot 1.
    includes = new ViewDataBinding.IncludedLayouts(22);
    // The parallel arrays hold the include tag, its slot and its layout, one entry each.
    includes.setIncludes(0, new String[] {"view_article_author"}, new int[] {1}, new int[] {R.layout.view_article_author});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.lvArticleDetailRcmd, 2);
    viewsWithIds.put(R.id.floatTopNavi, 3);
    viewsWithIds.put(R.id.llDetail, 4);
    viewsWithIds.put(R.id.tvDetail, 5);
    viewsWithIds.put(R.id.vDetail, 6);
    viewsWithIds.put(R.id.llComment, 7);
    viewsWithIds.put(R.id.tvComment, 8);
    viewsWithIds.put(R.id.vComment, 9);
    viewsWithIds.put(R.id.llRmd, 10);
    viewsWithIds.put(R.id.tvRmd, 11);
    viewsWithIds.put(R.id.vRmd, 12);
    viewsWithIds.put(R.id.followTmp, 13);
    viewsWithIds.put(R.id.llArticleBtm, 14);
    viewsWithIds.put(R.id.llArticleDetailZan, 15);
    viewsWithIds.put(R.id.ivArticleDetailZan, 16);
    viewsWithIds.put(R.id.tvArticleDetailZan, 17);
    viewsWithIds.put(R.id.llArtilceStore, 18);
    viewsWithIds.put(R.id.ivArticleStore, 19);
    viewsWithIds.put(R.id.tvArticleStore, 20);
    viewsWithIds.put(R.id.tvArticleDetailComment, 21);
  }
  // views
  public final com.velsavia.baby.databinding.ViewArticleAuthorBinding autorTmp;
  public final android.view.View floatTopNavi;
  public final android.widget.ImageView followTmp;
  public final android.widget.ImageView ivArticleDetailZan;
  public final android.widget.ImageView ivArticleStore;
  public final android.view.View llArticleBtm;
  public final android.view.View llArticleDetailZan;
  public final android.view.View llArtilceStore;
  public final android.view.View llComment;
  public final android.view.View llDetail;
  public final android.view.View llRmd;
  public final android.widget.ListView lvArticleDetailRcmd;
  private final android.widget.FrameLayout rootLayout;
  public final android.widget.TextView tvArticleDetailComment;
  public final android.widget.TextView tvArticleDetailZan;
  public final android.widget.TextView tvArticleStore;
  public final android.widget.TextView tvComment;
  public final android.widget.TextView tvDetail;
  public final android.widget.TextView tvRmd;
  public final android.view.View vComment;
  public final android.view.View vDetail;
  public final android.view.View vRmd;

  /**
   * Starts at -1 so every bit reads as dirty until invalidateAll in the constructor sets it to
   * 0x1; executeBindings sets it back to 0.
   */
  private long dirtyFlags = -1;
  public ActivityArticleDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The last argument is the count of observed fields, 0 because onFieldChange watches none.
    super(bindingComponent, root, 0);
    // 22 slots: the root, the included author block and twenty views with ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 22, includes, viewsWithIds);
    this.autorTmp = (com.velsavia.baby.databinding.ViewArticleAuthorBinding) bindings[1];
    // Links the author binding to this one as its container.
    setContainedBinding(this.autorTmp);
    this.floatTopNavi = (android.view.View) bindings[3];
    this.followTmp = (android.widget.ImageView) bindings[13];
    this.ivArticleDetailZan = (android.widget.ImageView) bindings[16];
    this.ivArticleStore = (android.widget.ImageView) bindings[19];
    this.llArticleBtm = (android.view.View) bindings[14];
    this.llArticleDetailZan = (android.view.View) bindings[15];
    this.llArtilceStore = (android.view.View) bindings[18];
    this.llComment = (android.view.View) bindings[7];
    this.llDetail = (android.view.View) bindings[4];
    this.llRmd = (android.view.View) bindings[10];
    this.lvArticleDetailRcmd = (android.widget.ListView) bindings[2];
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // Clears the layout tag so that setRootTag below can store this binding on the root view
    // instead.
    this.rootLayout.setTag(null);
    this.tvArticleDetailComment = (android.widget.TextView) bindings[21];
    this.tvArticleDetailZan = (android.widget.TextView) bindings[17];
    this.tvArticleStore = (android.widget.TextView) bindings[20];
    this.tvComment = (android.widget.TextView) bindings[8];
    this.tvDetail = (android.widget.TextView) bindings[5];
    this.tvRmd = (android.widget.TextView) bindings[11];
    this.vComment = (android.view.View) bindings[9];
    this.vDetail = (android.view.View) bindings[6];
    this.vRmd = (android.view.View) bindings[12];
    setRootTag(root);
    // Marks everything dirty and schedules a first pass, even though no variable was set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          dirtyFlags = 0x1;
      }
      // The included author binding is invalidated too, so a full refresh reaches its views as
      // well.
      autorTmp.invalidateAll();
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      // Pending work in the included binding counts as pending here, so the answer covers both
      // bindings.
      return autorTmp.hasPendingBindings();
  }

  /**
   * Returns false for every id, telling callers that the variable is not part of this layout.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Nothing to do
      return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The flag is cleared under the lock before binding, so an invalidate that arrives during
        // the pass sets it again and is not lost.
        this.dirtyFlags = 0;
    }
    // Runs the author binding's own pending work as part of this pass.
    executeBindingsOn(autorTmp);
  }

  @NonNull
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Passes the layout id so DataBindingUtil creates this class for it; the cast relies on that
    // id.
    return (ActivityArticleDetailBinding)android.databinding.DataBindingUtil.<ActivityArticleDetailBinding>inflate(inflater, com.velsavia.baby.R.layout.activity_article_detail, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return bind(inflater.inflate(com.velsavia.baby.R.layout.activity_article_detail, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityArticleDetailBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityArticleDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The root of this layout carries this exact tag; a view inflated from another layout fails
    // here with a RuntimeException that names the tag it had.
    if (!"layout/activity_article_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityArticleDetailBinding(bindingComponent, view);
  }
}
