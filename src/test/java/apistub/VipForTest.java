package apistub;

/** Test code alone: makes a user VIP, as a paid order would on the real backend; the server has no way to. */
public final class VipForTest {
    public static void set(String mobile, String vipName, String expiresAt) {
        synchronized (ApiServer.class) {
            ApiServer.User u = ApiServer.user(mobile);
            u.isVip = 1; u.vipName = vipName; u.expiresAt = expiresAt;
        }
    }
}
