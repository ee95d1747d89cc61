package com.jaldario.user.ui.activity;

/**
 * Evaluation of a mall order (opened from ToCOrderDetailActivity with "orderno"): the same screen
 * and /bsOrderComment/1.0/ request as OrderProductEvaluateActivity, whose view binder it uses.
 */
public class CommentActivity extends OrderProductEvaluateActivity {
}
