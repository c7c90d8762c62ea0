/*
 * Maps the author layout's avatar frame, avatar image and name text into fields. Slot 0 is the
 * root LinearLayout, and slots 1 to 3 come from the id table. The dirty flag only records whether
 * a pass is pending; executeBindings just clears it, since there is nothing to bind. When this
 * layout is included in the article page, the containing binding calls invalidateAll,
 * hasPendingBindings and executeBindings on it along with its own.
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
 * Binding for view_article_author, the author avatar and name that the article page includes over
 * its title bar; it only exposes views by id and has no variables.
 */
public class ViewArticleAuthorBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewsWithIds;
  static {
    // Null because this layout includes no other layouts.
    includes = null;
    // Slots start at 1 because slot 0 is the root.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.rlArticleAuthorImg, 1);
    viewsWithIds.put(R.id.ivArticleAuthorImg, 2);
    viewsWithIds.put(R.id.tvArticleAuthor, 3);
  }
  // views
  public final android.widget.ImageView ivArticleAuthorImg;
  private final android.widget.LinearLayout rootLayout;
  public final android.widget.RelativeLayout rlArticleAuthorImg;
  public final android.widget.TextView tvArticleAuthor;

  /**
   * -1 marks every bit dirty until invalidateAll in the constructor narrows it to 0x1.
   */
  private long dirtyFlags = -1;
  public ViewArticleAuthorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Four slots: the root plus the three views with ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
    this.ivArticleAuthorImg = (android.widget.ImageView) bindings[2];
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clearing the layout tag lets setRootTag below store this binding on the root.
    this.rootLayout.setTag(null);
    this.rlArticleAuthorImg = (android.widget.RelativeLayout) bindings[1];
    this.tvArticleAuthor = (android.widget.TextView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          dirtyFlags = 0x1;
      }
      // Schedules a pass even though executeBindings has nothing to do beyond resetting the flag.
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      // With no included layouts, the dirty flag alone decides.
      return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Nothing to do
      return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }

  @NonNull
  public static ViewArticleAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ViewArticleAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Goes through DataBindingUtil with this layout id, which maps to this class.
    return (ViewArticleAuthorBinding)android.databinding.DataBindingUtil.<ViewArticleAuthorBinding>inflate(inflater, com.velsavia.baby.R.layout.view_article_author, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ViewArticleAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ViewArticleAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.velsavia.baby.R.layout.view_article_author, null, false), bindingComponent);
  }
  @NonNull
  public static ViewArticleAuthorBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ViewArticleAuthorBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A view not inflated from view_article_author carries another tag and fails here.
    if (!"layout/view_article_author_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ViewArticleAuthorBinding(bindingComponent, view);
  }
}
