/*
 * Gives typed field access to the views of the pay layout, looked up once when the binding is
 * built. The static id table assigns each view a slot from 1 to 18, and mapBindings fills a
 * 19-slot array from the tree. The constructor casts each slot into a field, with slot 0 the root
 * RelativeLayout. No variables or observable fields are bound, so the dirty flag is only set by
 * invalidateAll and cleared by executeBindings. The inflate overloads lead to
 * DataBindingUtil.inflate or to bind, which checks the root's layout tag first.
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

public class ActivityPayBinding extends ViewDataBinding {

  /**
   * No included layouts, so null is passed to mapBindings.
   */
  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewsWithIds;
  static {
    includes = null;
    // Slot numbers such as R.id.trial to 1 and R.id.tvPay to 18 must match the indexes the
    // constructor reads from bindings.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.trial, 1);
    viewsWithIds.put(R.id.cover, 2);
    viewsWithIds.put(R.id.type, 3);
    viewsWithIds.put(R.id.age, 4);
    viewsWithIds.put(R.id.name, 5);
    viewsWithIds.put(R.id.left, 6);
    viewsWithIds.put(R.id.applyed, 7);
    viewsWithIds.put(R.id.timeLimit, 8);
    viewsWithIds.put(R.id.linearlayout, 9);
    viewsWithIds.put(R.id.etAddressee, 10);
    viewsWithIds.put(R.id.etAddresseePhone, 11);
    viewsWithIds.put(R.id.trialNum, 12);
    viewsWithIds.put(R.id.line, 13);
    viewsWithIds.put(R.id.trialPice, 14);
    viewsWithIds.put(R.id.line1, 15);
    viewsWithIds.put(R.id.expressType, 16);
    viewsWithIds.put(R.id.line2, 17);
    viewsWithIds.put(R.id.tvPay, 18);
  }
  // views
  public final android.widget.TextView age;
  public final android.widget.TextView applyed;
  public final android.widget.ImageView cover;
  public final android.widget.EditText etAddressee;
  public final android.widget.EditText etAddresseePhone;
  public final android.widget.TextView expressType;
  public final android.widget.TextView left;
  public final android.view.View line;
  public final android.view.View line1;
  public final android.view.View line2;
  public final android.widget.LinearLayout linearlayout;
  private final android.widget.RelativeLayout rootLayout;
  public final android.widget.TextView name;
  public final android.widget.TextView timeLimit;
  public final android.widget.RelativeLayout trial;
  public final android.widget.TextView trialNum;
  public final android.widget.TextView trialPice;
  public final android.widget.TextView tvPay;
  public final android.widget.TextView type;

  /**
   * All bits are set until the constructor's invalidateAll sets it to 0x1.
   */
  private long dirtyFlags = -1;
  public ActivityPayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Uses 19 slots: the root at 0 plus the 18 ids in viewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 19, includes, viewsWithIds);
    this.age = (android.widget.TextView) bindings[4];
    this.applyed = (android.widget.TextView) bindings[7];
    this.cover = (android.widget.ImageView) bindings[2];
    this.etAddressee = (android.widget.EditText) bindings[10];
    this.etAddresseePhone = (android.widget.EditText) bindings[11];
    this.expressType = (android.widget.TextView) bindings[16];
    this.left = (android.widget.TextView) bindings[6];
    this.line = (android.view.View) bindings[13];
    this.line1 = (android.view.View) bindings[15];
    this.line2 = (android.view.View) bindings[17];
    this.linearlayout = (android.widget.LinearLayout) bindings[9];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the layout tag that bind checked, once the root is mapped.
    this.rootLayout.setTag(null);
    this.name = (android.widget.TextView) bindings[5];
    this.timeLimit = (android.widget.TextView) bindings[8];
    this.trial = (android.widget.RelativeLayout) bindings[1];
    this.trialNum = (android.widget.TextView) bindings[12];
    this.trialPice = (android.widget.TextView) bindings[14];
    this.tvPay = (android.widget.TextView) bindings[18];
    this.type = (android.widget.TextView) bindings[3];
    // Stores this binding on the root view, then marks it dirty so that a rebind is scheduled.
    setRootTag(root);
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
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityPayBinding)android.databinding.DataBindingUtil.<ActivityPayBinding>inflate(inflater, com.velsavia.baby.R.layout.activity_pay, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.velsavia.baby.R.layout.activity_pay, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityPayBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityPayBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A view whose tag is not layout/activity_pay_0, or that has no tag, makes bind throw a
    // RuntimeException with the tag in its message.
    if (!"layout/activity_pay_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityPayBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
