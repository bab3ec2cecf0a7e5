package unnamed;

/** Whether the user has the premium upgrade; not premium until the store says so. */
public class PremiumManager {
    private static final PremiumManager INSTANCE = new PremiumManager();

    private boolean premium;

    public static PremiumManager getInstance() {
        return INSTANCE;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }
}
