/*
 * Tests the money commands. It covers admin give, set, remove and view with amount parsing, /pay
 * limits, cooldown, self-pay and balance checks, and the /baltop ranking. The config test edits
 * soleaapi-money.toml and restarts to apply a starting balance and tax. It then switches the
 * provider while the server runs and checks that configured commands run in place of internal
 * balances.
 */
package com.mivivio.soleaapi.money;

import com.mivivio.soleaapi.ServerTest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class MoneyCommandsTest extends ServerTest {

    @Test
    void adminsGiveSetRemoveAndViewBalances() {
        run("join MoAdmin op", "join MoBob");
        // The first /money runs before the rule is on, so it is refused. "1 000,5" parses as
        // $1,000.50, with a space grouping thousands and a comma marking decimals. Giving 12.505
        // adds nothing, since the balance stays $1,000.50. MoBob is not an op, so his /money view
        // fails parsing.
        List<String> out = run("MoBob /money", "console /gamerule moneysystem true", "console /money give MoBob 1 000,5",
                "console /money give MoBob 12.505", "console /money give MoBob abc", "console /money give Nobody 5",
                "console /money set MoAdmin 500", "MoBob /money view MoAdmin", "MoBob /money");
        assertPrinted(out, "[MoBob] [SOLEA API] The money system is disabled.");
        assertPrinted(out, "[MoBob] [SOLEA API] You received $1,000.50.");
        assertPrinted(out, "[console] [SOLEA API] Invalid amount.");
        assertPrinted(out, "[console] [SOLEA API] Unknown player: Nobody");
        assertPrinted(out, "[MoBob] Incorrect argument for command");
        assertPrinted(out, "[MoBob] [SOLEA API] Your balance: $1,000.50");
        // With MoBob offline, give needs him online, but remove and set still apply. Removing
        // 99999 is more than $1,000.50 and is refused, removing 0.50 succeeds, and set makes the
        // balance $3.00.
        out = run("quit MoBob", "console /money give MoBob 1", "console /money remove MoBob 99999",
                "console /money remove MoBob 0.50", "console /money set MoBob 3", "MoAdmin /money view MoBob");
        assertPrinted(out, "[console] [SOLEA API] MoBob must be online for this.");
        assertPrinted(out, "[console] [SOLEA API] You don't have enough money.");
        assertPrinted(out, "[console] [SOLEA API] Removed $0.50 from MoBob.");
        assertPrinted(out, "[MoAdmin] [SOLEA API] Balance of MoBob: $3.00");
    }

    @Test
    void playersPayWithinLimitsAndCooldownAndSeeTheTop() {
        run("join MoPa", "join MoPb", "join MoPc", "console /gamerule moneysystem true", "console /money set MoPa 50");
        // MoPa pays 10 out of 50, which leaves 40. The next pay hits the cooldown. Self-pay and 0
        // (below the $0.01 minimum) are refused, and MoPc, who has nothing, cannot pay. /baltop
        // then ranks 40 above 10.
        List<String> out = run("MoPa /pay MoPb 10", "MoPa /pay MoPb 1", "MoPa /pay MoPa 1", "MoPa /pay MoPb 0",
                "MoPc /pay MoPb 1", "MoPb /baltop");
        assertPrinted(out, "[MoPa] [SOLEA API] You sent $10.00 to MoPb.");
        assertPrinted(out, "[MoPb] [SOLEA API] You received $10.00 from MoPa.");
        assertPrinted(out, "[MoPa] [SOLEA API] Please wait before paying again.");
        assertPrinted(out, "[MoPa] [SOLEA API] You can't pay yourself.");
        assertPrinted(out, "[MoPa] [SOLEA API] The amount must be between $0.01 and $10,000.00.");
        assertPrinted(out, "[MoPc] [SOLEA API] You don't have enough money.");
        assertPrinted(out, "[MoPb] #1 MoPa - $40.00");
        assertPrinted(out, "[MoPb] #2 MoPb - $10.00");
        // a payment the receiver's maximum balance would cut short moves nothing
        out = run("console /money set MoPc 9999999.99", "MoPb /pay MoPc 5", "MoPb /money");
        assertPrinted(out, "[MoPb] [SOLEA API] The transaction failed.");
        assertPrinted(out, "[MoPb] [SOLEA API] Your balance: $10.00");
    }

    @Test
    void configGivesStartingBalanceTaxesPayAndSwitchesToCommandProvider() throws IOException {
        run("console /gamerule moneysystem true");
        Path cfg = runDir.resolve("config/SOLEA API/soleaapi-money.toml");
        // A new account's startingBalance of 10000 shows as $100.00. A taxPercent of 100 takes the
        // whole payment.
        edit(cfg, "startingBalance = 0", "startingBalance = 10000", "taxPercent = 0", "taxPercent = 100");
        restart();
        // the whole amount is taxed away, so the deposit fails and the sender is refunded
        List<String> out = run("join MoNew", "join MoOld", "MoNew /pay MoOld 5", "MoNew /money");
        assertPrinted(out, "[MoNew] [SOLEA API] The transaction failed.");
        assertPrinted(out, "[MoNew] [SOLEA API] Your balance: $100.00");
        // The give template is replaced with a msg command so the test can see what runs. {player}
        // and {amount} are filled in, the amount is written with two decimals as 7.00, and the
        // message is sent as Server.
        edit(cfg, "provider = \"internal\"", "provider = \"command\"",
                "\"eco give {player} {amount}\"", "\"msg {player} eco-give {amount}\"");
        // the edited file is read again while the server runs and the provider re-selected
        out = run("tick 20", "MoNew /money", "console /money give MoNew 7", "MoNew /baltop");
        assertPrinted(out, "[MoNew] [SOLEA API] Money is handled by an external economy, so this is not available here.");
        assertPrinted(out, "[MoNew] Server whispers to you: eco-give 7.00");
        assertNotPrinted(out, "You whisper");
        assertPrinted(out, "[MoNew] [SOLEA API] The balance top is not available with this money system.");
    }

    /**
     * Applies old/new pairs in order with String.replace, which swaps every occurrence. A pair
     * whose old text is absent changes nothing. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException on the last pair.
     */
    private static void edit(Path file, String... pairs) throws IOException {
        String s = Files.readString(file);
        for (int i = 0; i < pairs.length; i += 2) s = s.replace(pairs[i], pairs[i + 1]);
        Files.writeString(file, s);
    }
}
