/*
 * Reply of get_wallet, with the point count nested as data.wallet.currentPoint beside a status
 * code and a message. Gson leaves each missing level null, so data and wallet must both be
 * non-null before points are read.
 */
package com.lanvedor.earn.status.Model.walletinfo;

public class WalletSetting {

    private int status;
    private String message;
    private WalletData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public WalletData getData() {
        return data;
    }

    public static class WalletData {

        private Wallet wallet;

        public Wallet getWallet() {
            return wallet;
        }
    }

    public static class Wallet {

        private int currentPoint;

        public int getCurrentPoint() {
            return currentPoint;
        }
    }
}
