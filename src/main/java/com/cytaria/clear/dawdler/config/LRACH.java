package com.cytaria.clear.dawdler.config;

import com.cytaria.clear.dawdler.util.LRArithUtil;
import com.cytaria.clear.dawdler.util.LRSPUtils;

import java.util.Random;

/**
 * The app's cached state: the push switch, the junk the cleaning screens count down and the
 * phone temperature that cooling starts from and stores.
 */
public class LRACH {
    private static final LRACH INSTANCE = new LRACH();
    private final Random random = new Random();

    public static LRACH getInstance() {
        return INSTANCE;
    }

    public boolean getPush() {
        return LRSPUtils.getInstance().getBoolean("push", true);
    }

    public void setPush(boolean push) {
        LRSPUtils.getInstance().put("push", push);
    }

    /** Junk found by the quick clean, 200 to 500 MB, drawn once and kept. */
    public int getClearSize() {
        return (int) drawnOnce("clear_size");
    }

    /** Junk found by the deep clean, 2.00 to 5.00 GB, drawn once and kept. */
    public double getDeepSize() {
        return drawnOnce("deep_size") / 100.0;
    }

    /** 200 to 500, drawn the first time key is asked for and kept. */
    private long drawnOnce(String key) {
        LRSPUtils sp = LRSPUtils.getInstance();
        if (sp.getLong(key, 0) == 0) {
            sp.put(key, 200L + random.nextInt(301));
        }
        return sp.getLong(key, 0);
    }

    /** The temperature the last cooling reached; 26.8 ℃, the top of its range, before any. */
    public double getTem() {
        return Double.longBitsToDouble(LRSPUtils.getInstance().getLong("tem", Double.doubleToLongBits(26.8)));
    }

    public void setTem(double tem) {
        LRSPUtils.getInstance().put("tem", Double.doubleToLongBits(tem));
    }

    /** The temperature now: 5 to 10 ℃ above what the last cooling reached. */
    public double getTem0() {
        return LRArithUtil.INSTANCE.round(getTem() + 5 + random.nextDouble() * 5, 1);
    }
}
