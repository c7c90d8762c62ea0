/*
 * Holds references to the views of the activity_pay_share layout, reaching the recipient, phone,
 * address and payment views through public fields. A static table gives each view id a slot in the
 * array that mapBindings fills from the inflated tree, and the constructor casts each slot into
 * its field. Every static inflate and bind method ends in that constructor, either through
 * DataBindingUtil or after bind checks the root's layout tag. The layout binds no variables or
 * expressions, so the dirty-flag cycle only records a pending pass and clears it.
 */
package com.velsavia.baby.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsavia.baby.R;

public class ActivityPayShareBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final EditText etAddress;
    public final EditText etAddressee;
    public final EditText etAddresseePhone;
    public final TextView expressType;
    public final View line;
    public final View line1;
    public final View line2;
    public final LinearLayout linearlayout;
    @NonNull
    private final RelativeLayout mboundView0;
    public final TextView name;
    public final TextView trialNum;
    public final TextView trialPice;
    public final TextView tvPay;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so the ids take slots 1 through 12. The array size of
        // 13 passed to mapBindings and the indexes the constructor casts must match these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearlayout, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.etAddressee, 3);
        sViewsWithIds.put(R.id.etAddresseePhone, 4);
        sViewsWithIds.put(R.id.etAddress, 5);
        sViewsWithIds.put(R.id.trialNum, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.trialPice, 8);
        sViewsWithIds.put(R.id.line1, 9);
        sViewsWithIds.put(R.id.expressType, 10);
        sViewsWithIds.put(R.id.line2, 11);
        sViewsWithIds.put(R.id.tvPay, 12);
    }

    public ActivityPayShareBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // All bits start set, so the binding counts as pending until invalidateAll reduces the
        // flags to a single bit.
        this.mDirtyFlags = -1L;
        // Walks the view tree once and returns 13 entries: the root at index 0 and each id in
        // sViewsWithIds at its mapped index.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, ActivityPayShareBinding.sIncludes, ActivityPayShareBinding.sViewsWithIds);
        this.etAddress = (EditText)bindings[5];
        this.etAddressee = (EditText)bindings[3];
        this.etAddresseePhone = (EditText)bindings[4];
        this.expressType = (TextView)bindings[10];
        this.line = (View)bindings[7];
        this.line1 = (View)bindings[9];
        this.line2 = (View)bindings[11];
        this.linearlayout = (LinearLayout)bindings[1];
        this.mboundView0 = (RelativeLayout)bindings[0];
        // Removes the layout marker string that bind checked, so the root no longer carries a
        // plain tag.
        this.mboundView0.setTag((Object)null);
        this.name = (TextView)bindings[2];
        this.trialNum = (TextView)bindings[6];
        this.trialPice = (TextView)bindings[8];
        this.tvPay = (TextView)bindings[12];
        // Records this binding on the root so the library can find it again from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this layout uses. requestRebind then schedules
            // executeBindings, which clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction or invalidateAll until executeBindings zeroes the
            // flags.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // The layout declares no variables, so every id is rejected and the caller learns that
        // nothing was set.
        final boolean variableSet = false;
        return variableSet;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so this never reports a change and never triggers a
        // rebind.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and zeroed under the lock, so an invalidateAll running at the
            // same moment still leaves its bit for the next pass. There are no expressions, so
            // nothing else is applied.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityPayShareBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayShareBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil inflates the layout into viewGroup, attaches it when b is true, and
        // returns the binding it creates for the root.
        return (ActivityPayShareBinding)DataBindingUtil.inflate(layoutInflater, R.layout.activity_pay_share, viewGroup, b, dataBindingComponent);
    }

    @NonNull
    public static ActivityPayShareBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayShareBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, so the root is bound on its own, and its
        // own layout params are not resolved against a container.
        return bind(layoutInflater.inflate(R.layout.activity_pay_share, (ViewGroup)null, false), dataBindingComponent);
    }

    @NonNull
    public static ActivityPayShareBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayShareBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Accepts only a root tagged for activity_pay_share. Any other view, including one whose
        // tag is null, raises a RuntimeException that includes the tag it found.
        if (!"layout/activity_pay_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayShareBinding(dataBindingComponent, view);
    }
}
