/*
 * Holds the shared state of one trade: a 54-slot container laid out as a six-row chest, each
 * side's money offer and ready flag, and an ending flag. The per-player accessors pick side A or B
 * by comparing UUIDs with playerA. The slot constants and the two offer grids fix where each
 * side's items, head, money, ready and cancel controls sit.
 */
package com.mivivio.soleaapi.trade;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;

public final class TradeSession {
    public final UUID id = UUID.randomUUID();
    public final ServerPlayer playerA;
    public final ServerPlayer playerB;
    /**
     * 54 slots are six rows of nine, matching the six rows the menu is built with.
     */
    public final SimpleContainer container = new SimpleContainer(54);

    public long moneyA;
    public long moneyB;
    public boolean readyA;
    public boolean readyB;
    private boolean ending;

    public TradeSession(ServerPlayer playerA, ServerPlayer playerB) {
        this.playerA = playerA;
        this.playerB = playerB;
    }

    public boolean isParticipant(ServerPlayer player) {
        UUID uuid = player.getUUID();
        return uuid.equals(playerA.getUUID()) || uuid.equals(playerB.getUUID());
    }

    /**
     * Any player who isn't playerA counts as side B, so every per-player accessor below should be
     * given participants only.
     */
    public boolean isSideA(ServerPlayer player) {
        return player.getUUID().equals(playerA.getUUID());
    }

    public int moneySlot(ServerPlayer player) {
        return isSideA(player) ? SLOT_MONEY_A : SLOT_MONEY_B;
    }

    public int readySlot(ServerPlayer player) {
        return isSideA(player) ? SLOT_READY_A : SLOT_READY_B;
    }

    public int[] mySlots(ServerPlayer player) {
        return isSideA(player) ? slotsA() : slotsB();
    }

    /**
     * Rows 1 to 3, columns 1 to 3. slotsB uses columns 5 to 7, which leaves column 4 as a divider.
     * A new array is built on each call.
     */
    public static int[] slotsA() {
        return new int[]{10, 11, 12, 19, 20, 21, 28, 29, 30};
    }

    public static int[] slotsB() {
        return new int[]{14, 15, 16, 23, 24, 25, 32, 33, 34};
    }

    public long myMoney(ServerPlayer player) {
        return isSideA(player) ? moneyA : moneyB;
    }

    public void setMyMoney(ServerPlayer player, long amount) {
        if (isSideA(player)) {
            moneyA = amount;
        } else {
            moneyB = amount;
        }
    }

    public boolean isReady(ServerPlayer player) {
        return isSideA(player) ? readyA : readyB;
    }

    public void setReady(ServerPlayer player, boolean ready) {
        if (isSideA(player)) {
            readyA = ready;
        } else {
            readyB = ready;
        }
    }

    /**
     * Anyone who isn't playerA gets playerA back.
     */
    public ServerPlayer partner(ServerPlayer player) {
        return isSideA(player) ? playerB : playerA;
    }

    public boolean isEnding() {
        return ending;
    }

    /**
     * Nothing in the session clears this flag once it is set.
     */
    public void markEnding() {
        ending = true;
    }

    public static final int SLOT_HEAD_A = 1;
    public static final int SLOT_HEAD_B = 7;
    public static final int SLOT_MONEY_A = 37;
    public static final int SLOT_MONEY_B = 43;
    public static final int SLOT_READY_A = 46;
    public static final int SLOT_CANCEL = 49;
    public static final int SLOT_READY_B = 52;
}
