/*
 * Fills the fragment_kol_dtl views from a KolBean and exposes the views found only by id as public
 * fields. setKol stores the bean, sets dirty bit 1, notifies listeners of property 2 and requests
 * a rebind. executeBindings later reads the bean once and writes six texts whenever bit 1 or bit 2
 * is pending. The constructor runs invalidateAll, which sets bit 2, so the first pass writes the
 * texts even if no bean was ever set. The inflate and bind overloads all lead to the constructor,
 * and bind first checks the root's layout tag.
 */
package com.velsavia.baby.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.component.information.bean.KolBean;

public class FragmentKolDtlBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final ImageView back;
    public final ImageView ivKolImg;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final FrameLayout mboundView7;
    /**
     * Read by executeBindings on each pass, so setting a new bean without a rebind leaves the
     * views showing the old values.
     */
    private KolBean mKol;
    private long mDirtyFlags;
    public final TextView tvKolDec;
    public final TextView tvKolFansNum;
    public final TextView tvKolFollow;
    public final TextView tvKolName;
    public final TextView tvKolSign;
    public final TextView tvTotalArticle;

    static {
        sIncludes = null;
        // Slots 0 to 7 hold views that expression bindings fill, and their tags are cleared in the
        // constructor. Slots 8 to 11 are views reached only by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_kol_img, 8);
        sViewsWithIds.put(R.id.tv_kol_follow, 9);
        sViewsWithIds.put(R.id.tvTotalArticle, 10);
        sViewsWithIds.put(R.id.back, 11);
    }

    public FragmentKolDtlBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Starts with all bits set until invalidateAll, at the end of the constructor, replaces
        // this with bit 2.
        this.mDirtyFlags = -1L;
        // The 12 entries cover the root at 0, the expression-bound views at 1 to 7, and the
        // id-only views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, FragmentKolDtlBinding.sIncludes, FragmentKolDtlBinding.sViewsWithIds);
        this.back = (ImageView)bindings[11];
        this.ivKolImg = (ImageView)bindings[8];
        (this.mboundView0 = (FrameLayout)bindings[0]).setTag((Object)null);
        (this.mboundView4 = (TextView)bindings[4]).setTag((Object)null);
        (this.mboundView6 = (TextView)bindings[6]).setTag((Object)null);
        (this.mboundView7 = (FrameLayout)bindings[7]).setTag((Object)null);
        (this.tvKolDec = (TextView)bindings[2]).setTag((Object)null);
        (this.tvKolFansNum = (TextView)bindings[5]).setTag((Object)null);
        this.tvKolFollow = (TextView)bindings[9];
        (this.tvKolName = (TextView)bindings[1]).setTag((Object)null);
        (this.tvKolSign = (TextView)bindings[3]).setTag((Object)null);
        this.tvTotalArticle = (TextView)bindings[10];
        // Attaches this binding to the root so it can be looked up again from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full pass. Bit 1 belongs to kol. Both fall inside the mask of 3
            // tested in executeBindings.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Id 2 is the same id setKol reports through notifyPropertyChanged. Passing an object of
        // another type for it throws a ClassCastException at the cast.
        boolean variableSet = true;
        switch (variableId) {
            case 2: {
                this.setKol((KolBean) variable);
                break;
            }
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setKol(@Nullable final KolBean kol) {
        // The field is written before the lock is taken, and only the dirty bit is changed under
        // it.
        this.mKol = kol;
        synchronized (this) {
            // Sets bit 1 and leaves any pending bit 2, so a pass still runs even if
            // executeBindings has not yet consumed earlier flags.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public KolBean getKol() {
        return this.mKol;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and zeroing the flags together means a setKol that arrives during this pass
            // sets its bit again and causes another pass.
            this.mDirtyFlags = 0L;
        }
        String kolNick = null;
        String kolIntroduction = null;
        String kolSign = null;
        String kolFansNumFmt = null;
        String kolWatchNumFmt = null;
        String kolNewNumFmt = null;
        // Reads the field once, so each of the six texts in this pass comes from the same bean.
        final KolBean kol = this.mKol;
        // With a null bean the six strings stay null. Example: a constructor-only pass has flags
        // 2, and 3 & 2 = 2, so the views still receive null text.
        if ((3L & dirtyFlags) != 0L && kol != null) {
            kolNick = kol.getNick();
            kolWatchNumFmt = kol.watchNumFmt();
            kolFansNumFmt = kol.fansNumFmt();
            kolSign = kol.getSign();
            kolNewNumFmt = kol.newNumFmt();
            kolIntroduction = kol.getIntroduction();
        }
        // Runs for bit 1, bit 2, or both. If neither is set, as with flags 0, the views keep their
        // current text.
        if ((3L & dirtyFlags) != 0L) {
            // mboundView4 shows the watch count and mboundView6 the new-item count, both using the
            // bean's formatted strings.
            TextViewBindingAdapter.setText(this.mboundView4, (CharSequence)kolWatchNumFmt);
            TextViewBindingAdapter.setText(this.mboundView6, (CharSequence)kolNewNumFmt);
            TextViewBindingAdapter.setText(this.tvKolDec, (CharSequence)kolIntroduction);
            TextViewBindingAdapter.setText(this.tvKolFansNum, (CharSequence)kolFansNumFmt);
            TextViewBindingAdapter.setText(this.tvKolName, (CharSequence)kolNick);
            TextViewBindingAdapter.setText(this.tvKolSign, (CharSequence)kolSign);
        }
    }

    @NonNull
    public static FragmentKolDtlBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentKolDtlBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil inflates fragment_kol_dtl into viewGroup, attaching it when b is true,
        // and returns the binding for its root.
        return (FragmentKolDtlBinding)DataBindingUtil.inflate(layoutInflater, R.layout.fragment_kol_dtl, viewGroup, b, dataBindingComponent);
    }

    @NonNull
    public static FragmentKolDtlBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentKolDtlBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates without a parent or attachment, then binds the resulting root through the tag
        // check.
        return bind(layoutInflater.inflate(R.layout.fragment_kol_dtl, (ViewGroup)null, false), dataBindingComponent);
    }

    @NonNull
    public static FragmentKolDtlBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentKolDtlBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root tagged for fragment_kol_dtl is accepted. Any other tag, including null,
        // raises a RuntimeException that includes the tag found.
        if (!"layout/fragment_kol_dtl_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentKolDtlBinding(dataBindingComponent, view);
    }
}
