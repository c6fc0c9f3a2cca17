/*
 * Delivers an acknowledgement result: run passes BillingStatus.defaultResult to the stored owner's
 * onAcknowledged. It first casts the owner to BillingHelper.AcknowledgeListener, so any other
 * owner type throws ClassCastException.
 */
package unnamed;

public final class OwnerRunnable implements Runnable {
    public final AcknowledgePurchaseListener owner;

    public OwnerRunnable(AcknowledgePurchaseListener acknowledgePurchaseListener) {
        this.owner = acknowledgePurchaseListener;
    }

    @Override
    public final void run() {
        AcknowledgePurchaseListener acknowledgePurchaseListener = this.owner;
        BillingResult billingResult = BillingStatus.defaultResult;
        ((BillingHelper.AcknowledgeListener) acknowledgePurchaseListener).onAcknowledged(billingResult);
    }
}
