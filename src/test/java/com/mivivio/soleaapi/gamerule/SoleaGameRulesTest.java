/*
 * Checks that /gamerule reports each rule's default value. It also checks that /gamerule refuses
 * unknown names and callers who are not ops. While a rule is false, its commands reply with a
 * refusal instead of running. The second run turns the rules on and checks that the same commands
 * get past their gates.
 */
package com.mivivio.soleaapi.gamerule;

import com.mivivio.soleaapi.ServerTest;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The mod's game rules: registered at setup with their defaults, switched with /gamerule, each gating its feature. */
class SoleaGameRulesTest extends ServerTest {

    @Test
    void rulesAreRegisteredAndGateCommands() {
        List<String> out = run("join RuleOp op", "join RuleBob", "RuleOp /gamerule backCommand", "RuleOp /gamerule rtpCommand",
                "RuleOp /gamerule DynamicEconomy", "RuleOp /gamerule nosuchrule true", "RuleBob /gamerule team true",
                "RuleOp /gamerule backCommand false", "RuleBob /back", "RuleBob /rtp", "RuleBob /team", "RuleBob /map",
                "RuleBob /money", "RuleBob /pay RuleOp 5", "RuleBob /ah", "RuleBob /shop", "RuleBob /trade RuleOp");
        // Run with no value, /gamerule echoes the current setting, which here is still the
        // default: backCommand starts on, while rtpCommand and DynamicEconomy start off.
        for (String rule : List.of("backCommand is currently set to: true", "rtpCommand is currently set to: false", "DynamicEconomy is currently set to: false")) {
            assertPrinted(out, "Gamerule " + rule);
        }
        // The op's unknown rule name fails argument parsing. RuleBob is not an op, so he does not
        // see /gamerule at all.
        assertPrinted(out, "[RuleOp] Incorrect argument for command");
        assertPrinted(out, "[RuleBob] Unknown or incomplete command");
        // Only backCommand was switched off, so the other refusals come from rules that are off by
        // default. /money and /pay give the same refusal line, so it is listed once.
        for (String refusal : List.of("/back is disabled.", "Random teleport is disabled.", "Teams are disabled on this server.",
                "The money system is disabled.", "The auction house needs the money system.", "The admin shop is disabled.", "Trading is disabled.")) {
            assertPrinted(out, "[RuleBob] [SOLEA API] " + refusal);
        }

        // When RuleBob first claims, team is on but teamClaim is still off, so the claim is
        // refused. After teamClaim is switched on, the same claim reaches the XP check, which
        // shows it got past the gate.
        out = run("RuleOp /gamerule backCommand true", "RuleOp /gamerule team true", "RuleOp /gamerule moneysystem true",
                "RuleOp /gamerule adminshop true", "RuleOp /gamerule trade true", "RuleBob /team create Rooks red", "RuleBob /team claim",
                "RuleOp /gamerule teamClaim true", "RuleBob /team claim", "RuleBob /money", "RuleBob /shop", "RuleBob /trade RuleOp");
        assertPrinted(out, "[RuleBob] [SOLEA API] Team claims are disabled on this server.");
        assertPrinted(out, "[RuleBob] [SOLEA API] You need 55 more XP to claim this chunk.");
        assertPrinted(out, "[RuleBob] [SOLEA API] Your balance: $0.00");
        assertPrinted(out, "[RuleBob menu] Admin Shop");
        assertPrinted(out, "[RuleBob] [SOLEA API] Trade request sent to RuleOp.");
    }
}
