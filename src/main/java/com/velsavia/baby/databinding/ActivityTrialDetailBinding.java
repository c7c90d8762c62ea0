/*
 * Gives typed access to the views of the activity_trial_detail trial screen, including its image
 * pager, countdown and count texts, process and report entries, and two comment panels with
 * empty-state images. The static initializer assigns each of 32 view ids a fixed slot. The
 * constructor then asks mapBindings for a 33-entry array and casts each entry to the matching
 * field type, including the app's own view classes. The inflate overloads all route through
 * DataBindingUtil or through bind. bind refuses any root whose tag does not name this layout.
 * Because no variables or expressions are bound, invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one dirty bit.
 */
package com.velsavia.baby.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.component.trial.TabTitleView;
import com.velsavia.baby.custom.FixImageView;
import com.velsavia.baby.custom.FixRelativeLayout;
import com.velsavia.baby.custom.MyItemView;
import com.velsavia.baby.custom.pageindicator.CirclePageIndicator;

public class ActivityTrialDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final ImageView back;
    public final View block1;
    public final View block2;
    public final View block3;
    public final View block4;
    public final MyItemView businessEntry;
    public final TabTitleView commentNavi;
    public final FixRelativeLayout flTrialImgs;
    public final View guideline3;
    public final CirclePageIndicator indicator;
    public final FixImageView ivNoCommentComplain;
    public final FixImageView ivNoCommentZan;
    public final ImageView ivTrialProcess;
    public final LinearLayout linearlayout;
    public final LinearLayout llCommentComplain;
    public final LinearLayout llCommentZan;
    @NonNull
    private final LinearLayout mboundView0;
    public final TextView trialApplyed;
    public final TextView trialLeft;
    public final TextView trialName;
    public final TextView trialSubtitle;
    public final TextView trialTimeLimit;
    public final TextView trialTitle;
    public final TextView tvApplyTrial;
    public final TextView tvNoCommentComplain;
    public final TextView tvNoCommentZan;
    public final TextView tvTrialCommentAllComplain;
    public final TextView tvTrialCommentZanAll;
    public final TextView tvTrialDetail;
    public final TextView tvTrialProcess;
    public final TextView tvTrialReport;
    public final TextView tvTrialReportSumit;
    public final ViewPager viewPager;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slots are numbered from 1 because index 0 of the mapped array always holds the root.
        // Adding a view here means raising the 33 given to mapBindings and adding a matching cast.
        sViewsWithIds = new SparseIntArray();
        // The slot order is independent of the field order. Each field is tied to its view only
        // through the number it shares with the constructor's cast.
        sViewsWithIds.put(R.id.flTrialImgs, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.linearlayout, 5);
        sViewsWithIds.put(R.id.trialTimeLimit, 6);
        sViewsWithIds.put(R.id.trialApplyed, 7);
        sViewsWithIds.put(R.id.guideline3, 8);
        sViewsWithIds.put(R.id.trialTitle, 9);
        sViewsWithIds.put(R.id.trialSubtitle, 10);
        sViewsWithIds.put(R.id.trialName, 11);
        sViewsWithIds.put(R.id.trialLeft, 12);
        sViewsWithIds.put(R.id.block1, 13);
        sViewsWithIds.put(R.id.tvTrialProcess, 14);
        sViewsWithIds.put(R.id.ivTrialProcess, 15);
        sViewsWithIds.put(R.id.block3, 16);
        sViewsWithIds.put(R.id.businessEntry, 17);
        sViewsWithIds.put(R.id.block4, 18);
        sViewsWithIds.put(R.id.tvTrialDetail, 19);
        sViewsWithIds.put(R.id.tvTrialReport, 20);
        sViewsWithIds.put(R.id.tvTrialReportSumit, 21);
        sViewsWithIds.put(R.id.block2, 22);
        sViewsWithIds.put(R.id.commentNavi, 23);
        sViewsWithIds.put(R.id.llCommentZan, 24);
        sViewsWithIds.put(R.id.ivNoCommentZan, 25);
        sViewsWithIds.put(R.id.tvNoCommentZan, 26);
        sViewsWithIds.put(R.id.tvTrialCommentZanAll, 27);
        sViewsWithIds.put(R.id.llCommentComplain, 28);
        sViewsWithIds.put(R.id.ivNoCommentComplain, 29);
        sViewsWithIds.put(R.id.tvNoCommentComplain, 30);
        sViewsWithIds.put(R.id.tvTrialCommentAllComplain, 31);
        sViewsWithIds.put(R.id.tvApplyTrial, 32);
    }

    public ActivityTrialDetailBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The value -1 marks every bit dirty until invalidateAll, at the end of the constructor,
        // reduces it to bit 1.
        this.mDirtyFlags = -1L;
        // Builds an array of 33 entries, one for the root and one for each id listed above. The
        // array is sized exactly to the highest slot, 32, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, ActivityTrialDetailBinding.sIncludes, ActivityTrialDetailBinding.sViewsWithIds);
        this.back = (ImageView)bindings[4];
        this.block1 = (View)bindings[13];
        this.block2 = (View)bindings[22];
        this.block3 = (View)bindings[16];
        this.block4 = (View)bindings[18];
        // This cast and those to TabTitleView, FixRelativeLayout, CirclePageIndicator and
        // FixImageView assume the layout declares those exact classes. A different view type under
        // the same id fails here with a ClassCastException when the binding is built.
        this.businessEntry = (MyItemView)bindings[17];
        this.commentNavi = (TabTitleView)bindings[23];
        this.flTrialImgs = (FixRelativeLayout)bindings[1];
        this.guideline3 = (View)bindings[8];
        this.indicator = (CirclePageIndicator)bindings[3];
        this.ivNoCommentComplain = (FixImageView)bindings[29];
        this.ivNoCommentZan = (FixImageView)bindings[25];
        this.ivTrialProcess = (ImageView)bindings[15];
        this.linearlayout = (LinearLayout)bindings[5];
        this.llCommentComplain = (LinearLayout)bindings[28];
        this.llCommentZan = (LinearLayout)bindings[24];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the root's layout tag once it has been matched, so the marker string used by bind
        // does not remain on the view.
        this.mboundView0.setTag((Object)null);
        this.trialApplyed = (TextView)bindings[7];
        this.trialLeft = (TextView)bindings[12];
        this.trialName = (TextView)bindings[11];
        this.trialSubtitle = (TextView)bindings[10];
        this.trialTimeLimit = (TextView)bindings[6];
        this.trialTitle = (TextView)bindings[9];
        this.tvApplyTrial = (TextView)bindings[32];
        this.tvNoCommentComplain = (TextView)bindings[30];
        this.tvNoCommentZan = (TextView)bindings[26];
        this.tvTrialCommentAllComplain = (TextView)bindings[31];
        this.tvTrialCommentZanAll = (TextView)bindings[27];
        this.tvTrialDetail = (TextView)bindings[19];
        this.tvTrialProcess = (TextView)bindings[14];
        this.tvTrialReport = (TextView)bindings[20];
        this.tvTrialReportSumit = (TextView)bindings[21];
        // ViewPager comes from the support library, so the layout must declare that same class for
        // this cast to succeed.
        this.viewPager = (ViewPager)bindings[2];
        // Stores this binding on the root so the library can later look it up from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to the single bit this binding uses. requestRebind then asks the
            // library to run executeBindings later rather than doing the work now.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        // The lock matches the one in executeBindings, so a caller never sees a half-finished
        // reset.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No layout variables exist, so every id returns false and the binding state stays
        // unchanged.
        final boolean variableSet = false;
        return variableSet;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so field changes never mark the binding dirty.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Swapping the flags to zero inside the lock consumes the pending pass. With no
            // expressions in the layout, consuming it is the whole pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityTrialDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTrialDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // The layout id is fixed here. DataBindingUtil inflates it, attaches it to viewGroup when
        // b is true, and returns the binding for its root.
        return (ActivityTrialDetailBinding)DataBindingUtil.inflate(layoutInflater, R.layout.activity_trial_detail, viewGroup, b, dataBindingComponent);
    }

    @NonNull
    public static ActivityTrialDetailBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTrialDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with a null parent and attachToRoot false, then checks the tag and builds the
        // binding through bind.
        return bind(layoutInflater.inflate(R.layout.activity_trial_detail, (ViewGroup)null, false), dataBindingComponent);
    }

    @NonNull
    public static ActivityTrialDetailBinding bind(@NonNull final View view) {
        // Uses the default component, which may be null, and passes it unchanged to the
        // constructor.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTrialDetailBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The root must carry the tag naming activity_trial_detail. Any other view, or one with no
        // tag, raises a RuntimeException that includes the tag found.
        if (!"layout/activity_trial_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTrialDetailBinding(dataBindingComponent, view);
    }
}
