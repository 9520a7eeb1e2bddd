/*
 * Keeps the state of three neighbours in parallel fields whose names end in 1, 2 or 3, loads and
 * stores it through SharedPreferences, and advances each neighbour by one year per call. Each
 * simulatePlayerN first copies that neighbour's stats and the year into the shared snapshot
 * fields, then grows army, training, buildings, people and coins with random rolls from
 * nextFraction and chance, and moves one PriceConfig price. At the end it asks checkRequirement
 * whether to raise the title. checkRequirement reads only the snapshot, so calls for different
 * neighbours must not be interleaved between the copy and that check. resolveConflict and
 * getAvailableN decide war outcomes and can refill an empty army as a side effect.
 * loadFromPreferences supplies the label arrays, so it must run before any getDescriptionN call.
 */
package unnamed;

import android.content.SharedPreferences;

public class GameState2 {
   /**
    * Set by simulatePlayerN to the target year; meetsRequirements uses it to scale the army and
    * people part of the score.
    */
   public int year;
   /**
    * The snapshot fields hold one neighbour's values as they were at the start of its
    * simulatePlayerN call. meetsRequirements reads only these values, never the playerXxxN fields.
    */
   public int snapshotKm;
   public int snapshotMp;
   public int snapshotHa;
   public int snapshotGh;
   public int snapshotHs;
   /**
    * Placed between the name and the land in getDescriptionN. Set only by loadFromPreferences and
    * never saved.
    */
   public String separator;
   public int snapshotVolk;
   public int snapshotKol;
   /**
    * Soldiers plus riders combined, as set in simulatePlayerN.
    */
   public int snapshotSoldReit;
   /**
    * Indexed by playerTitleN. The three label arrays stay null until loadFromPreferences assigns
    * the caller's arrays; they are kept by reference, not copied.
    */
   public String[] titleLabels;
   public String[] nameLabels;
   public String[] landLabels;
   /**
    * Index into nameLabels. The playerLandN fields index landLabels in the same way.
    */
   public int playerName1;
   public int playerName2;
   public int playerName3;
   /**
    * Index into titleLabels. It is also the level that checkRequirement tests, and it rises by one
    * on each promotion.
    */
   public int playerTitle1;
   public int playerTitle2;
   public int playerTitle3;
   /**
    * Overwritten, not increased, by every simulatePlayerN call. The loaded default is 15000.
    */
   public int playerCoins1;
   public int playerCoins2;
   public int playerCoins3;
   public int playerLand1;
   public int playerLand2;
   public int playerLand3;
   public int playerKm1;
   public int playerKm2;
   public int playerKm3;
   public int playerMp1;
   public int playerMp2;
   public int playerMp3;
   public int playerGh1;
   public int playerGh2;
   public int playerGh3;
   public int playerHa1;
   public int playerHa2;
   public int playerHa3;
   public int playerStr1;
   public int playerStr2;
   public int playerStr3;
   public int playerVolk1;
   public int playerVolk2;
   public int playerVolk3;
   /**
    * In the playerAnlMItemN fields, M is the building category (1 to 4) and N is the neighbour, as
    * the "pNanlM" preference keys show. The getRemainingAnlM methods sum the three neighbours of
    * one category.
    */
   public int playerAnl1Item1;
   public int playerAnl1Item2;
   public int playerAnl1Item3;
   public int playerAnl2Item1;
   public int playerAnl2Item2;
   public int playerAnl2Item3;
   public int playerAnl3Item1;
   public int playerAnl3Item2;
   public int playerAnl3Item3;
   public int playerAnl4Item1;
   public int playerAnl4Item2;
   public int playerAnl4Item3;
   public int playerSold1;
   public int playerSold2;
   public int playerSold3;
   public int playerReit1;
   public int playerReit2;
   public int playerReit3;
   public int playerAusb1;
   public int playerAusb2;
   public int playerAusb3;
   public int playerAusr1;
   public int playerAusr2;
   public int playerAusr3;
   public int playerHs1;
   public int playerHs2;
   public int playerHs3;
   public int playerKol1;
   public int playerKol2;
   public int playerKol3;

   /**
    * Only year and the snapshot fields are zeroed here. The player fields keep Java's default 0
    * and the label arrays stay null until loadFromPreferences runs.
    */
   public GameState2() {
      year = 0;
      snapshotHs = 0;
      snapshotVolk = 0;
      snapshotGh = 0;
      snapshotKm = 0;
      snapshotMp = 0;
      snapshotHa = 0;
      snapshotKol = 0;
      snapshotSoldReit = 0;
   }

   public final int getSnapshotKm() {
      return snapshotKm;
   }

   public final int getSnapshotMp() {
      return snapshotMp;
   }

   public final int getSnapshotHa() {
      return snapshotHa;
   }

   public final int getSnapshotGh() {
      return snapshotGh;
   }

   public final int getSnapshotHs() {
      return snapshotHs;
   }

   public final int getSnapshotVolk() {
      return snapshotVolk;
   }

   public final int getSnapshotKol() {
      return snapshotKol;
   }

   public final int getSnapshotSoldReit() {
      return snapshotSoldReit;
   }

   /**
    * An index outside the array throws ArrayIndexOutOfBoundsException, and a call before
    * loadFromPreferences hits a null array.
    */
   public final String getTitleLabel(int index) {
      return titleLabels[index];
   }

   public String getNameLabel(int index) {
      return nameLabels[index];
   }

   public String getLand(int index) {
      return landLabels[index];
   }

   public final int getYear() {
      return year;
   }

   public final void setSnapshotKm(int value) {
      snapshotKm = value;
   }

   public final void setSnapshotMp(int value) {
      snapshotMp = value;
   }

   public final void setSnapshotGh(int value) {
      snapshotGh = value;
   }

   public final void setSnapshotHs(int value) {
      snapshotHs = value;
   }

   public final void setSnapshotVolk(int value) {
      snapshotVolk = value;
   }

   public final void setSnapshotHa(int value) {
      snapshotHa = value;
   }

   public final void setSnapshotKol(int value) {
      snapshotKol = value;
   }

   public final void setSnapshotSoldReit(int value) {
      snapshotSoldReit = value;
   }

   public final void setYear(int value) {
      year = value;
   }

   /**
    * Each value is an index into nameLabels, and getDescriptionN resolves it there.
    */
   public void setNames(int name1, int name2, int name3) {
      playerName1 = name1;
      playerName2 = name2;
      playerName3 = name3;
   }

   public void setLands(int land1, int land2, int land3) {
      playerLand1 = land1;
      playerLand2 = land2;
      playerLand3 = land3;
   }

   /**
    * Each player value other than 1, 2 or 3 leaves every field unchanged. Nothing stops a stat
    * from going below zero.
    */
   public void subtractPlayerStats(int km, int mp, int gh, int sold, int reit, int ha, int player) {
      if (player == 1) {
         playerKm1 -= km;
         playerMp1 -= mp;
         playerGh1 -= gh;
         playerSold1 -= sold;
         playerReit1 -= reit;
         playerHa1 -= ha;
      }

      if (player == 2) {
         playerKm2 -= km;
         playerMp2 -= mp;
         playerGh2 -= gh;
         playerSold2 -= sold;
         playerReit2 -= reit;
         playerHa2 -= ha;
      }

      if (player == 3) {
         playerKm3 -= km;
         playerMp3 -= mp;
         playerGh3 -= gh;
         playerSold3 -= sold;
         playerReit3 -= reit;
         playerHa3 -= ha;
      }
   }

   /**
    * Turns the draw from RandomSource.nextInt(100) into hundredths, so a draw of 37 gives 0.37.
    */
   public final float nextFraction() {
      return (float) RandomSource.nextInt(100) / 100.0F;
   }

   /**
    * A negative percent is raised to a threshold of 1 instead of failing every roll. This matters
    * because callers pass values such as -skillLevel * 2 + 89, which drop below zero once
    * skillLevel exceeds 44.
    */
   public boolean chance(float percent) {
      float threshold;
      if (percent < 0.0F) {
         threshold = 1.0F;
      } else {
         threshold = percent;
      }

      // The test uses <=, so a draw of exactly the threshold still passes, and chance(0) still
      // passes on a draw of 0.
      return nextFraction() * 100.0F <= threshold;
   }

   /**
    * Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2. Its long result is narrowed
    * to int.
    */
   public final int roundToInt(double value) {
      return (int) Math.round(value);
   }

   /**
    * Rounds toward positive infinity, so 0.01 gives 1, 0.0 gives 0 and -0.5 gives 0.
    */
   public final int ceilInt(float value) {
      return (int) Math.ceil(value);
   }

   /**
    * Passes only when the weighted score reaches minScore and each snapshot value reaches its own
    * minimum. minKmMp is compared against km and mp added together.
    */
   public boolean meetsRequirements(int minScore, int altScore, int minVolk, int minSoldReit, int minKmMp, int minGh, int minHa, int baseLevel, int minHs, int targetLevel, int minKol) {
      double km = getSnapshotKm();
      double mp = getSnapshotMp();
      double ghPlusOne = getSnapshotGh() + 1;
      // (getSnapshotHa() + 1) / 600 is int division before rounding: ha 10000 gives 10001 / 600 =
      // 16. gh is shifted by 1 and divided as a double: gh 20 gives 21 / 3.4 = 6.18, which rounds
      // to 6.
      int score = roundToInt(km * 4.3 + mp * 3.5 + ghPlusOne / 3.4)
            + roundToInt((getSnapshotHa() + 1) / 600);
      double soldReit = getSnapshotSoldReit();
      // getSnapshotVolk() / 30 and (getYear() - 1300) / 94 are int divisions. With km 0, mp 0, gh
      // 20, ha 10000, volk 300, army 4 and year 1400, the score is 6 + 16 = 22. The army term is
      // round(5.36) = 5, and the volk term is 10 + 15 = 25. The year factor is 100 / 94 = 1. The
      // total is 22 + 30 * 1 + 6 = 58. Before year 1394 the factor is 0, so only the score plus 6
      // counts.
      return score
            + (roundToInt(soldReit * 1.34) + roundToInt(getSnapshotVolk() / 30 + 15))
            * ((getYear() - 1300) / 94) + 6 >= minScore
            && snapshotVolk >= minVolk && getSnapshotSoldReit() >= minSoldReit
            && getSnapshotKm() + getSnapshotMp() >= minKmMp
            && getSnapshotGh() >= minGh && getSnapshotHa() >= minHa
            && getSnapshotHs() >= minHs && getSnapshotKol() >= minKol;
   }

   /**
    * Builds the thresholds for promotion out of the current title and checks them against the
    * snapshot. A higher skillRating lowers every threshold. At skillRating 5 the offsets vanish,
    * and above 5 they turn negative and are subtracted.
    */
   public boolean checkRequirement(int title, int skillRating) {
      // With skillRating 3, offset is 2, step is 10, kolStep is 500 and haStep is 2500.
      int offset = 5 - skillRating;
      int step = offset * 5;
      int kolStep = step * 50;
      int haStep = kolStep * 5;
      // The case is title + 1, so title 0 uses case 1 and title 8 uses case 9. A title of 9 or
      // more, or below 0, reaches default and is never promoted.
      switch (title + 1) {
         case 1 -> {
            return this.meetsRequirements(
               step + 120, step + 160, step + 150, offset + 1, offset + 9, step + 30, haStep + 8000, 0, 0, 1, 0
            );
         }
         // With skillRating 3, a neighbour at title 1 needs a total score of 250, volk 250, an
         // army of 6, km plus mp of 22, gh 70 and ha 14500.
         case 2 -> {
            return this.meetsRequirements(
               step + 240, step + 220, step + 240, offset + 4, offset + 20, step + 60, haStep + 12000, 0, 0, 2, 0
            );
         }
         case 3 -> {
            return this.meetsRequirements(
               step + 360, step + 260, step + 330, offset + 10, offset + 40, step + 120, haStep + 24000, 0, 0, 2, 0
            );
         }
         case 4 -> {
            return this.meetsRequirements(
               step + 480, step + 300, step + 420, offset + 18, offset + 60, step + 200, haStep + 36000, 1, 0, 3, 0
            );
         }
         // This is the first case that asks for hs and kol. With skillRating 3 it needs hs 4 and
         // kol 3500.
         case 5 -> {
            return this.meetsRequirements(
               step + 600, step + 340, step + 510, offset + 26, offset + 80, step + 300, haStep + 48000, 2, offset + 2, 3, kolStep + 3000
            );
         }
         case 6 -> {
            return this.meetsRequirements(
               step + 740, step + 380, step + 600, offset + 36, offset + 95, step + 400, haStep + 60000, 3, offset + 5, 4, kolStep + 8000
            );
         }
         case 7 -> {
            return this.meetsRequirements(
               step + 900, step + 420, step + 700, offset + 50, offset + 120, step + 500, haStep + 72000, 3, offset + 8, 4, kolStep + 12000
            );
         }
         case 8 -> {
            return this.meetsRequirements(
               step + 1100, step + 460, step + 800, offset + 66, offset + 140, step + 600, haStep + 84000, 4, offset + 10, 5, kolStep + 18000
            );
         }
         case 9 -> {
            return this.meetsRequirements(
               step + 1300, step + 501, step + 880, offset + 84, offset + 160, step + 700, haStep + 96000, 5, offset + 12, 6, kolStep + 22000
            );
         }
         // Returning false here keeps the title fixed once it reaches 9.
         default -> {
            return false;
         }
      }
   }

   /**
    * Returns 21 to 23 at war and 24 to 26 otherwise, by player index. It returns 0 if nothing
    * fires or playerIndex is not 1 to 3.
    */
   public int resolveConflict(int playerIndex, boolean atWar, int skillRating) {
      // Each case draws random numbers only until its && chain fails. getAvailableN runs only when
      // both earlier tests pass, so its refill side effect happens only then.
      if (!atWar) {
         switch (playerIndex) {
            case 1:
               // When skillRating + 15 - playerTitle1 is positive, the ceiling is 0 only for a
               // draw of 0, so this branch fires rarely. The army must also exceed title + 15, and
               // more than one unit must be available.
               if (ceilInt(nextFraction() * (skillRating + 15 - playerTitle1)) == 0 && playerSold1 + playerReit1 > playerTitle1 + 15 && getAvailable1(atWar, skillRating) > 1) {
                  return 24;
               }
               break;
            case 2:
               if (ceilInt(nextFraction() * (skillRating + 15 - playerTitle2)) == 0 && playerSold2 + playerReit2 > playerTitle2 + 15 && getAvailable2(atWar, skillRating) > 1) {
                  return 25;
               }
               break;
            case 3:
               if (ceilInt(nextFraction() * (skillRating + 15 - playerTitle3)) == 0 && playerSold3 + playerReit3 > playerTitle3 + 15 && getAvailable3(atWar, skillRating) > 1) {
                  return 26;
               }
         }

         return 0;
      } else {
         // The three alternatives are tried left to right. getAvailableN is called, and may refill
         // an empty army, only when both random alternatives fail.
         switch (playerIndex) {
            case 1:
               // The first alternative needs a 66 percent roll and an army below 3. The second
               // needs a roll of skillRating * 3 + 86 plus a draw for which ceil(fraction * 7) is
               // 1, meaning 0.01 to 0.14. The third fires when nothing is available.
               if (chance(66.0F) && playerSold1 + playerReit1 < 3 || chance(skillRating * 3 + 86) && ceilInt(nextFraction() * 7.0F) == 1 || getAvailable1(atWar, skillRating) == 0) {
                  return 21;
               }
               break;
            case 2:
               if (chance(66.0F) && playerSold2 + playerReit2 < 3 || chance(skillRating * 3 + 86) && ceilInt(nextFraction() * 7.0F) == 1 || getAvailable2(atWar, skillRating) == 0) {
                  return 22;
               }
               break;
            case 3:
               if (chance(66.0F) && playerSold3 + playerReit3 < 3 || chance(skillRating * 3 + 86) && ceilInt(nextFraction() * 7.0F) == 1 || getAvailable3(atWar, skillRating) == 0) {
                  return 23;
               }
         }

         return 0;
      }
   }

   /**
    * The first neighbour's yearly turn. It changes only the fields ending in 1, the shared
    * snapshot and year, and priceConfig2.analystPrice2. The km, mp, ha and gh arguments only bound
    * how much it builds.
    */
   public void simulatePlayer1(int targetYear, int skillLevel, boolean isHuman, int km, int mp, int ha, int gh, PriceConfig priceConfig2) {
      // The snapshot is taken before any growth. The promotion check at the end therefore judges
      // the stats as they stood at the start of this turn.
      setYear(targetYear);
      setSnapshotHs(playerHs1);
      setSnapshotVolk(playerVolk1);
      setSnapshotGh(playerGh1);
      setSnapshotKm(playerKm1);
      setSnapshotMp(playerMp1);
      setSnapshotKol(playerKol1);
      setSnapshotHa(playerHa1);
      setSnapshotSoldReit(playerSold1 + playerReit1);
      // Counted from 1399, so targetYear 1405 gives elapsed 6.
      int elapsed = targetYear - 1399;
      // For this neighbour, army and training growth start at elapsed 3, which is targetYear 1402.
      if (elapsed > 2) {
         playerHa1 += 850;
         if (isHuman) {
            // For draws of 0 to 99, the human branch adds 4 to 9 soldiers. Otherwise a
            // skill-dependent chance and a second draw must both pass. With skillLevel 1 the
            // second test is ceil(fraction * 4 / 2) == 1, true for fractions 0.01 to 0.50, and it
            // adds 2 to 4 soldiers.
            playerSold1 = playerSold1 + 4 + roundToInt(nextFraction() * 5.0F);
         } else if (chance(-skillLevel * 2 + 89) && ceilInt(nextFraction() * (skillLevel + 3) / 2.0F) == 1) {
            playerSold1 = playerSold1 + 2 + roundToInt(nextFraction() * 2.0F);
         }

         if (isHuman) {
            // skillLevel / 2 is int division, so skillLevel 3 gives a divisor of 5, and the second
            // test passes for fractions 0.01 to 0.20.
            playerReit1 = playerReit1 + 3 + roundToInt(nextFraction() * 4.0F);
         } else if (chance(-skillLevel * 2 + 87) && ceilInt(nextFraction() * (skillLevel / 2 + 4)) == 1) {
            playerReit1 = playerReit1 + 2 + roundToInt(nextFraction() * 2.0F);
         }

         // Exceeding title * 12 resets the army to a 9 to 3 split of that cap rather than trimming
         // it. With title 2, 20 soldiers and 6 riders (26 > 24) become 18 and 6. At title 0, any
         // army is reset to 0.
         if (playerSold1 + playerReit1 > playerTitle1 * 12) {
            playerSold1 = playerTitle1 * 9;
            playerReit1 = playerTitle1 * 3;
         }

         // The else-if raises at most one of the two training levels per turn. Both are capped at
         // 15.
         if (elapsed > 9) {
            if (chance(-skillLevel * 2 + 85) && ceilInt(nextFraction() * (skillLevel / 2 + 6)) == 1) {
               ++playerAusb1;
            } else if (chance(-skillLevel * 2 + 83) && ceilInt(nextFraction() * (skillLevel / 2 + 8)) == 1) {
               ++playerAusr1;
            }

            if (playerAusb1 > 15) {
               playerAusb1 = 15;
            }

            if (playerAusr1 > 15) {
               playerAusr1 = 15;
            }
         }
      }

      // Non-human neighbours grow by fixed amounts each turn. The human branch relies on three 45
      // percent rolls for mp, km and ha.
      if (isHuman) {
         playerStr1 += 5;
         playerGh1 += 5;
         if (chance(45.0F)) {
            ++playerMp1;
            playerStr1 += 5;
         }

         if (chance(45.0F)) {
            ++playerKm1;
            playerStr1 += 5;
         }

         if (chance(45.0F)) {
            playerHa1 += 800;
         }

         // The coins are replaced, not added. With skillLevel 1 and a fraction of 0.50, this gives
         // 0.5 * 1100 / 2 * 2 = 550, plus 2100 = 2650.
         playerCoins1 = ceilInt(nextFraction() * 1100.0F / (skillLevel + 1) * 2.0F) + 2100;
         playerVolk1 += 2;
      } else {
         playerStr1 += 15;
         playerGh1 += 10;
         ++playerMp1;
         ++playerKm1;
         // ha grows with the title here. Title 2 adds 840.
         playerHa1 = playerHa1 + 800 + 20 * playerTitle1;
         playerVolk1 += 2;
         // With skillLevel 1, a fraction of 0.50 and title 2, this gives 800 + 2900 + 3000 = 6700
         // coins.
         playerCoins1 = ceilInt(nextFraction() * 1600.0F / (skillLevel + 1) * 2.0F)
               + 2900 + 1500 * playerTitle1;
      }

      // Volk gets this bonus only while it is below 1000, so it can stop at most 9 above that
      // mark.
      if (chance(45.0F)) {
         if (playerVolk1 < 1000) {
            playerVolk1 += 10;
         }
      }

      // Each neighbour moves a different PriceConfig field: the first moves analystPrice2, the
      // second analystPrice3 and the third analystPrice4. The extra 0.91 below is added only when
      // the draw is 0, since ceil(fraction * 1.28) is 1 otherwise.
      priceConfig2.analystPrice2 += 0.5F / (skillLevel + 1);
      if (ceilInt(nextFraction() * 1.28F) == 0) {
         priceConfig2.analystPrice2 += 0.91F;
      }

      double priceShift;
      // Higher skill levels spread the roll over more cases. Results above 10 fall to default and
      // shift nothing. With skillLevel 1 and a fraction of 0.25, the case is ceil(2.5) = 3, giving
      // 0.61.
      switch (ceilInt(nextFraction() * (skillLevel + 9))) {
         case 0:
            priceShift = -0.12;
            break;
         case 1:
            priceShift = 1.17;
            break;
         case 2:
            priceShift = -1.07;
            break;
         case 3:
            priceShift = 0.61;
            break;
         case 4:
            priceShift = -0.45;
            break;
         case 5:
            priceShift = 0.92;
            break;
         case 6:
            priceShift = 0.55;
            break;
         case 7:
            priceShift = -0.81;
            break;
         case 8:
            priceShift = 0.47;
            break;
         case 9:
            priceShift = 0.83;
            break;
         case 10:
            priceShift = 0.39;
            break;
         default:
            priceShift = 0.0;
            break;
      }

      // Past elapsed 1500 the shift uses a fixed multiplier instead of the elapsed-based growth
      // factor.
      if (elapsed > 1500) {
         priceConfig2.analystPrice2 = (float)(priceConfig2.analystPrice2 + priceShift * 2.777777671813965D);
      } else {
         // This is float division: elapsed 9 gives a growth factor of 1.2, so a shift of 0.61 adds
         // 0.732.
         double growth = elapsed / 45.0F + 1.0F;
         priceConfig2.analystPrice2 = (float)(priceConfig2.analystPrice2 + priceShift * growth);
      }

      if (isHuman) {
         priceConfig2.analystPrice2 = (float)(priceConfig2.analystPrice2 - 0.72D);
      }

      // Hs and kol grow only after elapsed 38 and only for titles above 4. Human neighbours roll
      // at 35 and 40 percent, others at 70 and 80. With title 5, kol gains 1040.
      if (elapsed > 38 && playerTitle1 > 4 && isHuman) {
         if (chance(35.0F)) {
            ++playerHs1;
         }

         if (chance(40.0F)) {
            playerKol1 = playerKol1 + 890 + 30 * playerTitle1;
         }
      } else if (elapsed > 38 && playerTitle1 > 4) {
         if (chance(70.0F)) {
            ++playerHs1;
         }

         if (chance(80.0F)) {
            playerKol1 = playerKol1 + 890 + 30 * playerTitle1;
         }
      }

      // The results of these calculations are not used; only the random draws take effect.
      float yearFactor = (targetYear - 1335) / (skillLevel + 58);
      nextFraction();
      nextFraction();
      nextFraction();
      double strength = playerStr1;
      double yearRatio = yearFactor;
      roundToInt(strength * 5.18 * yearRatio);
      ceilInt(roundToInt(elapsed / 2) * playerStr1 / 40);
      double volkRounded = ceilInt(playerVolk1 / 25) * 25;
      double volkYears = targetYear - 1394;
      roundToInt(volkRounded * (volkYears / 4.3 / yearRatio));
      ceilInt(nextFraction() * (targetYear - 1300));
      float troopFactor = playerAusr1 * 3 + 67 + ceilInt((targetYear - 1393) * 1.2F);
      roundToInt((playerSold1 * troopFactor + playerReit1 * 2 * troopFactor) / 2.0F);
      int yearsSince1299 = targetYear - 1299;
      double kmValue = roundToInt(playerKm1 * yearsSince1299 / 129);
      double kmPrice = nextFraction() * 25.0F + 660.0F;
      double skillBonus = (double) skillLevel * 4.8;
      double elapsedBonus = (double) elapsed / 1.8;
      double kmRate = (float) roundToInt(kmPrice + skillBonus + elapsedBonus);
      double eraFactor = 999 / (targetYear - 375);
      roundToInt(kmValue * kmRate * eraFactor);
      double mpValue = roundToInt(playerMp1 * yearsSince1299 / 129);
      double mpPrice = nextFraction() * 25.0F + 390.0F;
      double mpRate = (float) roundToInt(mpPrice + skillBonus + elapsedBonus);
      roundToInt(mpValue * mpRate * eraFactor);
      // For draws of 0 to 99, buildRoll is 0 to 3, and a value of 1 skips building this turn.
      int buildRoll = roundToInt(nextFraction() * 3.0F);

      // Building is gated on the remaining capacity of this neighbour's own category (Anl2 here).
      // It needs at least 15 free and elapsed above 5.
      if (!isHuman) {
         if (getRemainingAnl2(mp) >= 15 && elapsed > 5 && buildRoll != 1) {
            int amount = roundToInt(nextFraction() * 3.0F) + 2;
            // choice runs from 0 to 6, and 6 matches no case, so nothing is built on that draw.
            // amount runs from 2 to 5.
            int choice = roundToInt(nextFraction() * 6.0F);
            switch (choice) {
               case 0:
                  playerAnl2Item1 += 3;
                  break;
               case 1:
                  playerAnl2Item1 += 5;
                  break;
               case 2:
                  playerAnl2Item1 += amount + 4;
                  break;
               case 3:
                  // The other categories are filled only when their remaining capacity is strictly
                  // greater than amount. The own category in cases 0 to 2 is not rechecked against
                  // amount.
                  if (getRemainingAnl1(km) > amount) {
                     playerAnl1Item1 += amount;
                  }
                  break;
               case 4:
                  if (getRemainingAnl3(ha) > amount) {
                     playerAnl3Item1 += amount;
                  }
                  break;
               case 5:
                  if (getRemainingAnl4(gh) > amount) {
                     playerAnl4Item1 += amount;
                  }
            }
         }
      } else if (getRemainingAnl2(mp) >= 15 && elapsed > 5 && buildRoll != 1
            && chance(82.0F)) {
         playerAnl2Item1 += 2;
      }

      // checkRequirement reads the snapshot taken at the top of this method, together with the
      // current title. The price bump is title / 0.6, so title 3 adds 5.0.
      if (checkRequirement(playerTitle1, skillLevel)) {
         priceConfig2.analystPrice2 = (float)(priceConfig2.analystPrice2 + playerTitle1 / 0.6D);
         // The neighbour also rises one title, as the player does on promotion.
         playerTitle1++;
      }
   }

   /**
    * The same yearly turn as simulatePlayer1, applied to the second neighbour's fields. It differs
    * in three ways: army and training growth start only once elapsed exceeds 5, the price moved is
    * analystPrice3, and building is gated on Anl3 capacity.
    */
   public void simulatePlayer2(int targetYear, int skillLevel, boolean isHuman, int km, int mp, int ha, int gh, PriceConfig priceConfig2) {
      // The snapshot fields are shared, so this overwrites whatever simulatePlayer1 left there.
      // That is harmless only because each call finishes its own promotion check first.
      setYear(targetYear);
      setSnapshotHs(playerHs2);
      setSnapshotVolk(playerVolk2);
      setSnapshotGh(playerGh2);
      setSnapshotKm(playerKm2);
      setSnapshotMp(playerMp2);
      setSnapshotKol(playerKol2);
      setSnapshotHa(playerHa2);
      setSnapshotSoldReit(playerSold2 + playerReit2);
      int elapsed = targetYear - 1399;
      // This neighbour starts army growth at targetYear 1405, later than the first.
      if (elapsed > 5) {
         playerHa2 += 850;
         if (isHuman) {
            playerSold2 = playerSold2 + 4 + roundToInt(nextFraction() * 5.0F);
         } else if (chance(-skillLevel * 2 + 89) && ceilInt(nextFraction() * (skillLevel + 3) / 2.0F) == 1) {
            playerSold2 = playerSold2 + 2 + roundToInt(nextFraction() * 2.0F);
         }

         if (isHuman) {
            playerReit2 = playerReit2 + 3 + roundToInt(nextFraction() * 4.0F);
         } else if (chance(-skillLevel * 2 + 87) && ceilInt(nextFraction() * (skillLevel / 2 + 4)) == 1) {
            playerReit2 = playerReit2 + 2 + roundToInt(nextFraction() * 2.0F);
         }

         // Title 3 caps the army at 36 and resets a larger one to 27 soldiers and 9 riders.
         if (playerSold2 + playerReit2 > playerTitle2 * 12) {
            playerSold2 = playerTitle2 * 9;
            playerReit2 = playerTitle2 * 3;
         }

         if (elapsed > 9) {
            if (chance(-skillLevel * 2 + 85)
                  && ceilInt(nextFraction() * (skillLevel / 2 + 6)) == 1) {
               ++playerAusb2;
            } else if (chance(-skillLevel * 2 + 83)
                  && ceilInt(nextFraction() * (skillLevel / 2 + 8)) == 1) {
               ++playerAusr2;
            }

            if (playerAusb2 > 15) {
               playerAusb2 = 15;
            }

            if (playerAusr2 > 15) {
               playerAusr2 = 15;
            }
         }
      }

      if (isHuman) {
         playerStr2 += 5;
         playerGh2 += 5;
         if (chance(45.0F)) {
            ++playerMp2;
            playerStr2 += 5;
         }

         if (chance(45.0F)) {
            ++playerKm2;
            playerStr2 += 5;
         }

         if (chance(45.0F)) {
            playerHa2 += 800;
         }

         playerCoins2 = ceilInt(nextFraction() * 1100.0F / (skillLevel + 1) * 2.0F)
               + 2100;
         playerVolk2 += 2;
      } else {
         playerStr2 += 15;
         playerGh2 += 10;
         ++playerMp2;
         ++playerKm2;
         playerHa2 = playerHa2 + 800 + 20 * playerTitle2;
         playerVolk2 += 2;
         playerCoins2 = ceilInt(nextFraction() * 1600.0F / (skillLevel + 1) * 2.0F)
               + 2900 + 1500 * playerTitle2;
      }

      if (chance(45.0F)) {
         if (playerVolk2 < 1000) {
            playerVolk2 += 10;
         }
      }

      // This neighbour's price is analystPrice3. The rest of the adjustment follows the first
      // neighbour's steps.
      priceConfig2.analystPrice3 += 0.5F / (skillLevel + 1);
      if (ceilInt(nextFraction() * 1.28F) == 0) {
         priceConfig2.analystPrice3 += 0.91F;
      }

      double priceShift;
      switch (ceilInt(nextFraction() * (skillLevel + 9))) {
         case 0:
            priceShift = -0.12;
            break;
         case 1:
            priceShift = 1.17;
            break;
         case 2:
            priceShift = -1.07;
            break;
         case 3:
            priceShift = 0.61;
            break;
         case 4:
            priceShift = -0.45;
            break;
         case 5:
            priceShift = 0.92;
            break;
         case 6:
            priceShift = 0.55;
            break;
         case 7:
            priceShift = -0.81;
            break;
         case 8:
            priceShift = 0.47;
            break;
         case 9:
            priceShift = 0.83;
            break;
         case 10:
            priceShift = 0.39;
            break;
         default:
            priceShift = 0.0;
            break;
      }

      if (elapsed > 1500) {
         priceConfig2.analystPrice3 = (float)(priceConfig2.analystPrice3 + priceShift * 2.777777671813965D);
      } else {
         double growth = elapsed / 45.0F + 1.0F;
         priceConfig2.analystPrice3 = (float)(priceConfig2.analystPrice3 + priceShift * growth);
      }

      if (isHuman) {
         priceConfig2.analystPrice3 = (float)(priceConfig2.analystPrice3 - 0.72D);
      }

      if (elapsed > 38 && playerTitle2 > 4 && isHuman) {
         if (chance(35.0F)) {
            ++playerHs2;
         }

         if (chance(40.0F)) {
            playerKol2 = playerKol2 + 890 + 30 * playerTitle2;
         }
      } else if (elapsed > 38 && playerTitle2 > 4) {
         if (chance(70.0F)) {
            ++playerHs2;
         }

         if (chance(80.0F)) {
            playerKol2 = playerKol2 + 890 + 30 * playerTitle2;
         }
      }

      // The results of these calculations are not used; only the random draws take effect.
      float yearFactor = (targetYear - 1335) / (skillLevel + 58);
      nextFraction();
      nextFraction();
      nextFraction();
      double strength = playerStr2;
      double yearRatio = yearFactor;
      roundToInt(strength * 5.18 * yearRatio);
      ceilInt(roundToInt(elapsed / 2) * playerStr2 / 40);
      double volkRounded = ceilInt(playerVolk2 / 25) * 25;
      double volkYears = targetYear - 1394;
      roundToInt(volkRounded * (volkYears / 4.3 / yearRatio));
      ceilInt(nextFraction() * (targetYear - 1300));
      float troopFactor = playerAusr2 * 3 + 67 + ceilInt((targetYear - 1393) * 1.2F);
      roundToInt((playerSold2 * troopFactor + playerReit2 * 2 * troopFactor) / 2.0F);
      int yearsSince1299 = targetYear - 1299;
      double kmValue = roundToInt(playerKm2 * yearsSince1299 / 129);
      double kmPrice = nextFraction() * 25.0F + 660.0F;
      double skillBonus = (double) skillLevel * 4.8;
      double elapsedBonus = (double) elapsed / 1.8;
      double kmRate = (float) roundToInt(kmPrice + skillBonus + elapsedBonus);
      double eraFactor = 999 / (targetYear - 375);
      roundToInt(kmValue * kmRate * eraFactor);
      double mpValue = roundToInt(playerMp2 * yearsSince1299 / 129);
      double mpPrice = nextFraction() * 25.0F + 390.0F;
      double mpRate = (float) roundToInt(mpPrice + skillBonus + elapsedBonus);
      roundToInt(mpValue * mpRate * eraFactor);
      int buildRoll = roundToInt(nextFraction() * 3.0F);

      if (!isHuman) {
         // Building is gated on the Anl3 category, the one loadFromPreferences seeds with 200 for
         // this neighbour. Cases 3 to 5 spill into categories 1, 2 and 4.
         if (getRemainingAnl3(ha) >= 15 && elapsed > 5 && buildRoll != 1) {
            int amount = roundToInt(nextFraction() * 3.0F) + 2;
            int choice = roundToInt(nextFraction() * 6.0F);
            switch (choice) {
               case 0:
                  playerAnl3Item2 += 3;
                  break;
               case 1:
                  playerAnl3Item2 += 5;
                  break;
               case 2:
                  playerAnl3Item2 += amount + 4;
                  break;
               case 3:
                  if (getRemainingAnl1(km) > amount) {
                     playerAnl1Item2 += amount;
                  }
                  break;
               case 4:
                  if (getRemainingAnl2(mp) > amount) {
                     playerAnl2Item2 += amount;
                  }
                  break;
               case 5:
                  if (getRemainingAnl4(gh) > amount) {
                     playerAnl4Item2 += amount;
                  }
            }
         }
      } else if (getRemainingAnl3(ha) >= 15 && elapsed > 5 && buildRoll != 1
            && chance(82.0F)) {
         playerAnl3Item2 += 2;
      }

      // On promotion the bump goes to analystPrice3.
      if (checkRequirement(playerTitle2, skillLevel)) {
         priceConfig2.analystPrice3 = (float)(priceConfig2.analystPrice3 + playerTitle2 / 0.6D);
         playerTitle2++;
      }
   }

   /**
    * The third neighbour's yearly turn. It changes only the fields ending in 3, the shared
    * snapshot and year, and analystPrice4. Army growth starts after elapsed 5, and building is
    * gated on Anl4 capacity.
    */
   public void simulatePlayer3(int targetYear, int skillLevel, boolean isHuman, int km, int mp, int ha, int gh, PriceConfig priceConfig2) {
      setYear(targetYear);
      setSnapshotHs(playerHs3);
      setSnapshotVolk(playerVolk3);
      setSnapshotGh(playerGh3);
      setSnapshotKm(playerKm3);
      setSnapshotMp(playerMp3);
      setSnapshotKol(playerKol3);
      setSnapshotHa(playerHa3);
      setSnapshotSoldReit(playerSold3 + playerReit3);
      int elapsed = targetYear - 1399;
      // As for the second neighbour, growth waits until targetYear 1405.
      if (elapsed > 5) {
         playerHa3 += 850;
         if (isHuman) {
            playerSold3 = playerSold3 + 4 + roundToInt(nextFraction() * 5.0F);
         } else if (chance(-skillLevel * 2 + 89) && ceilInt(nextFraction() * (skillLevel + 3) / 2.0F) == 1) {
            playerSold3 = playerSold3 + 2 + roundToInt(nextFraction() * 2.0F);
         }

         if (isHuman) {
            playerReit3 = playerReit3 + 3 + roundToInt(nextFraction() * 4.0F);
         } else if (chance(-skillLevel * 2 + 87) && ceilInt(nextFraction() * (skillLevel / 2 + 4)) == 1) {
            playerReit3 = playerReit3 + 2 + roundToInt(nextFraction() * 2.0F);
         }

         if (playerSold3 + playerReit3 > playerTitle3 * 12) {
            playerSold3 = playerTitle3 * 9;
            playerReit3 = playerTitle3 * 3;
         }

         if (elapsed > 9) {
            if (chance(-skillLevel * 2 + 85) && ceilInt(nextFraction() * (skillLevel / 2 + 6)) == 1) {
               ++playerAusb3;
            } else if (chance(-skillLevel * 2 + 83) && ceilInt(nextFraction() * (skillLevel / 2 + 8)) == 1) {
               ++playerAusr3;
            }

            if (playerAusb3 > 15) {
               playerAusb3 = 15;
            }

            if (playerAusr3 > 15) {
               playerAusr3 = 15;
            }
         }
      }

      if (isHuman) {
         playerStr3 += 5;
         playerGh3 += 5;
         if (chance(45.0F)) {
            ++playerMp3;
            playerStr3 += 5;
         }

         if (chance(45.0F)) {
            ++playerKm3;
            playerStr3 += 5;
         }

         if (chance(45.0F)) {
            playerHa3 += 800;
         }

         playerCoins3 = ceilInt(nextFraction() * 1100.0F / (skillLevel + 1) * 2.0F)
               + 2100;
         playerVolk3 += 2;
      } else {
         playerStr3 += 15;
         playerGh3 += 10;
         ++playerMp3;
         ++playerKm3;
         playerHa3 = playerHa3 + 800 + 20 * playerTitle3;
         playerVolk3 += 2;
         playerCoins3 = ceilInt(nextFraction() * 1600.0F / (skillLevel + 1) * 2.0F)
               + 2900 + 1500 * playerTitle3;
      }

      if (chance(45.0F)) {
         if (playerVolk3 < 1000) {
            playerVolk3 += 10;
         }
      }

      // This neighbour's price is analystPrice4.
      priceConfig2.analystPrice4 += 0.5F / (skillLevel + 1);
      if (ceilInt(nextFraction() * 1.28F) == 0) {
         priceConfig2.analystPrice4 += 0.91F;
      }

      double priceShift;
      switch (ceilInt(nextFraction() * (skillLevel + 9))) {
         case 0:
            priceShift = -0.12;
            break;
         case 1:
            priceShift = 1.17;
            break;
         case 2:
            priceShift = -1.07;
            break;
         case 3:
            priceShift = 0.61;
            break;
         case 4:
            priceShift = -0.45;
            break;
         case 5:
            priceShift = 0.92;
            break;
         case 6:
            priceShift = 0.55;
            break;
         case 7:
            priceShift = -0.81;
            break;
         case 8:
            priceShift = 0.47;
            break;
         case 9:
            priceShift = 0.83;
            break;
         case 10:
            priceShift = 0.39;
            break;
         default:
            priceShift = 0.0;
            break;
      }

      if (elapsed > 1500) {
         priceConfig2.analystPrice4 = (float)(priceConfig2.analystPrice4 + priceShift * 2.777777671813965D);
      } else {
         double growth = elapsed / 45.0F + 1.0F;
         priceConfig2.analystPrice4 = (float)(priceConfig2.analystPrice4 + priceShift * growth);
      }

      if (isHuman) {
         priceConfig2.analystPrice4 = (float)(priceConfig2.analystPrice4 - 0.72D);
      }

      if (elapsed > 38 && playerTitle3 > 4 && isHuman) {
         if (chance(35.0F)) {
            ++playerHs3;
         }

         if (chance(40.0F)) {
            playerKol3 = playerKol3 + 890 + 30 * playerTitle3;
         }
      } else if (elapsed > 38 && playerTitle3 > 4) {
         if (chance(70.0F)) {
            ++playerHs3;
         }

         if (chance(80.0F)) {
            playerKol3 = playerKol3 + 890 + 30 * playerTitle3;
         }
      }

      // The results of these calculations are not used; only the random draws take effect.
      float yearFactor = (targetYear - 1335) / (skillLevel + 58);
      nextFraction();
      nextFraction();
      nextFraction();
      double strength = playerStr3;
      double yearRatio = yearFactor;
      roundToInt(strength * 5.18 * yearRatio);
      ceilInt(roundToInt(elapsed / 2) * playerStr3 / 40);
      double volkRounded = ceilInt(playerVolk3 / 25) * 25;
      double volkYears = targetYear - 1394;
      roundToInt(volkRounded * (volkYears / 4.3 / yearRatio));
      ceilInt(nextFraction() * (targetYear - 1300));
      float troopFactor = playerAusr3 * 3 + 67 + ceilInt((targetYear - 1393) * 1.2F);
      roundToInt((playerSold3 * troopFactor + playerReit3 * 2 * troopFactor) / 2.0F);
      int yearsSince1299 = targetYear - 1299;
      double kmValue = roundToInt(playerKm3 * yearsSince1299 / 129);
      double kmPrice = nextFraction() * 25.0F + 660.0F;
      double skillBonus = (double) skillLevel * 4.8;
      double elapsedBonus = (double) elapsed / 1.8;
      double kmRate = (float) roundToInt(kmPrice + skillBonus + elapsedBonus);
      double eraFactor = 999 / (targetYear - 375);
      roundToInt(kmValue * kmRate * eraFactor);
      double mpValue = roundToInt(playerMp3 * yearsSince1299 / 129);
      double mpPrice = nextFraction() * 25.0F + 390.0F;
      double mpRate = (float) roundToInt(mpPrice + skillBonus + elapsedBonus);
      roundToInt(mpValue * mpRate * eraFactor);
      int buildRoll = roundToInt(nextFraction() * 3.0F);

      if (!isHuman) {
         // Building is gated on the Anl4 category, the one seeded with 200 for this neighbour.
         // Cases 3 to 5 spill into categories 1 to 3.
         if (getRemainingAnl4(gh) >= 15 && elapsed > 5 && buildRoll != 1) {
            int amount = roundToInt(nextFraction() * 3.0F) + 2;
            int choice = roundToInt(nextFraction() * 6.0F);
            switch (choice) {
               case 0:
                  playerAnl4Item3 += 3;
                  break;
               case 1:
                  playerAnl4Item3 += 5;
                  break;
               case 2:
                  playerAnl4Item3 += amount + 4;
                  break;
               case 3:
                  if (getRemainingAnl1(km) > amount) {
                     playerAnl1Item3 += amount;
                  }
                  break;
               case 4:
                  if (getRemainingAnl2(mp) > amount) {
                     playerAnl2Item3 += amount;
                  }
                  break;
               case 5:
                  if (getRemainingAnl3(ha) > amount) {
                     playerAnl3Item3 += amount;
                  }
            }
         }
      } else if (getRemainingAnl4(gh) >= 15 && elapsed > 5 && buildRoll != 1
            && chance(82.0F)) {
         playerAnl4Item3 += 2;
      }

      // On promotion the bump goes to analystPrice4.
      if (checkRequirement(playerTitle3, skillLevel)) {
         priceConfig2.analystPrice4 = (float)(priceConfig2.analystPrice4 + playerTitle3 / 0.6D);
         playerTitle3++;
      }
   }

   /**
    * Returns a count of at least 0 built from training levels and army size, less a
    * skill-dependent share. When the count exceeds title + 1, a coin flip takes one off, so
    * repeated calls can differ.
    */
   public int getAvailable1(boolean atWar, int skillRating) {
      // This check also refills the army. With no soldiers or riders left, title 1 gets round(1.6)
      // + 1 = 3 soldiers and, when atWar is true, round(0.83) = 1 rider, so callers change
      // state just by asking.
      if (playerSold1 + playerReit1 <= 0) {
         playerSold1 += ceilInt(roundToInt(playerTitle1 * 1.6F) + 1);
         if (atWar) {
            playerReit1 += ceilInt(roundToInt(playerTitle1 / 1.2F));
         }
      }

      // With no training, 4 soldiers and no riders, the army part is ceil(4 / 13) = 1. The total
      // is then ceil(1 * 1.1 + 0.25) = ceil(1.35) = 2. Training adds ceil(ausr / 2.8 + ausb / 1.8)
      // before the 1.1 factor.
      int strength = ceilInt((ceilInt(playerAusr1 / 2.8F + playerAusb1 / 1.8F)
            + ceilInt((playerSold1 + playerReit1 * 1.5F) / 13.0F)) * 1.1F + 0.25F);
      // strength / (14 - skillRating) is int division, so roundToInt only widens the truncated
      // quotient: strength 20 with skillRating 4 gives 20 - 2 = 18. A skillRating of 14 throws
      // ArithmeticException, and a skillRating above 14 makes the quotient negative and raises the
      // result, e.g. skillRating 16 gives 20 + 10 = 30.
      int available = strength - roundToInt(strength / (14 - skillRating));
      // Keeps the result from going negative when the skill reduction exceeds the strength.
      if (available < 0) {
         available = 0;
      }

      // With title 1 a count of 3 exceeds 2, so half the time 2 is returned instead.
      return available > playerTitle1 + 1 && chance(50.0F) ? available - 1 : available;
   }

   /**
    * The second neighbour's counterpart of getAvailable1, with the same refill side effect. With
    * title 2 an empty army gets round(3.2) + 1 = 4 soldiers, plus round(1.67) = 2 riders when
    * atWar is true.
    */
   public int getAvailable2(boolean atWar, int skillRating) {
      if (playerSold2 + playerReit2 <= 0) {
         playerSold2 += ceilInt(roundToInt(playerTitle2 * 1.6F) + 1);
         if (atWar) {
            playerReit2 += ceilInt(roundToInt(playerTitle2 / 1.2F));
         }
      }

      int strength = ceilInt((ceilInt(playerAusr2 / 2.8F + playerAusb2 / 1.8F)
            + ceilInt((playerSold2 + playerReit2 * 1.5F) / 13.0F)) * 1.1F + 0.25F);
      // This is int division, so strength 20 with skillRating 4 gives 20 - 2 = 18, and skillRating
      // 14 divides by zero.
      int available = strength - roundToInt(strength / (14 - skillRating));
      if (available < 0) {
         available = 0;
      }

      return available > playerTitle2 + 1 && chance(50.0F) ? available - 1 : available;
   }

   /**
    * The third neighbour's counterpart of getAvailable1. It refills an empty army from
    * playerTitle3 before computing the count.
    */
   public int getAvailable3(boolean atWar, int skillRating) {
      if (playerSold3 + playerReit3 <= 0) {
         playerSold3 += ceilInt(roundToInt(playerTitle3 * 1.6F) + 1);
         if (atWar) {
            playerReit3 += ceilInt(roundToInt(playerTitle3 / 1.2F));
         }
      }

      int strength = ceilInt((ceilInt(playerAusr3 / 2.8F + playerAusb3 / 1.8F)
            + ceilInt((playerSold3 + playerReit3 * 1.5F) / 13.0F)) * 1.1F + 0.25F);
      int available = strength - roundToInt(strength / (14 - skillRating));
      if (available < 0) {
         available = 0;
      }

      return available > playerTitle3 + 1 && chance(50.0F) ? available - 1 : available;
   }

   /**
    * The sum of category 1 across all three neighbours, which getRemainingAnl1 subtracts from
    * 1000.
    */
   public int getAnl1Total() {
      return playerAnl1Item1 + playerAnl1Item2 + playerAnl1Item3;
   }

   /**
    * Capacity is a shared pool of 1000 per category, reduced by the caller's own holding and every
    * neighbour's share. With km 300 and shares of 200, 0 and 0, the result is 500. It can go
    * negative.
    */
   public int getRemainingAnl1(int km) {
      return 1000 - km - getAnl1Total();
   }

   /**
    * Sums category 2 inline instead of through a total method, with the same 1000 pool.
    */
   public int getRemainingAnl2(int mp) {
      return 1000 - mp - playerAnl2Item1 - playerAnl2Item2 - playerAnl2Item3;
   }

   public int getRemainingAnl3(int ha) {
      return 1000 - ha - playerAnl3Item1 - playerAnl3Item2 - playerAnl3Item3;
   }

   public int getRemainingAnl4(int gh) {
      return 1000 - gh - playerAnl4Item1 - playerAnl4Item2 - playerAnl4Item3;
   }

   /**
    * Concatenates title, name, separator and land with single spaces. Each index must fall inside
    * its loaded array.
    */
   public String getDescription1() {
      return getTitleLabel(playerTitle1) + " " + getNameLabel(playerName1) + " "
            + separator + " " + getLand(playerLand1);
   }

   public String getDescription2() {
      return getTitleLabel(playerTitle2) + " " + getNameLabel(playerName2) + " "
            + separator + " " + getLand(playerLand2);
   }

   public String getDescription3() {
      return getTitleLabel(playerTitle3) + " " + getNameLabel(playerName3) + " "
            + separator + " " + getLand(playerLand3);
   }

   /**
    * Assigns the caller's label arrays by reference, then reads every player field with a default
    * for keys that are absent. A fresh game thus starts at title 1 with 15000 coins, gh 20, ha
    * 10000, str 5, volk 300 and 4 soldiers.
    */
   public void loadFromPreferences(SharedPreferences prefs, String separator, String[] titles, String[] names, String[] lands) {
      this.separator = separator;
      this.titleLabels = titles;
      this.nameLabels = names;
      this.landLabels = lands;
      playerName1 = prefs.getInt("p1name", 0);
      playerName2 = prefs.getInt("p2name", 0);
      playerName3 = prefs.getInt("p3name", 0);
      // Title defaults to 1, so checkRequirement starts at case 2 for a new game.
      playerTitle1 = prefs.getInt("p1titel", 1);
      playerTitle2 = prefs.getInt("p2titel", 1);
      playerTitle3 = prefs.getInt("p3titel", 1);
      playerCoins1 = prefs.getInt("p1taler", 15000);
      playerCoins2 = prefs.getInt("p2taler", 15000);
      playerCoins3 = prefs.getInt("p3taler", 15000);
      playerLand1 = prefs.getInt("p1land", 0);
      playerLand2 = prefs.getInt("p2land", 0);
      playerLand3 = prefs.getInt("p3land", 0);
      playerKm1 = prefs.getInt("p1km", 0);
      playerKm2 = prefs.getInt("p2km", 0);
      playerKm3 = prefs.getInt("p3km", 0);
      playerMp1 = prefs.getInt("p1mp", 0);
      playerMp2 = prefs.getInt("p2mp", 0);
      playerMp3 = prefs.getInt("p3mp", 0);
      playerGh1 = prefs.getInt("p1gh", 20);
      playerGh2 = prefs.getInt("p2gh", 20);
      playerGh3 = prefs.getInt("p3gh", 20);
      playerHa1 = prefs.getInt("p1ha", 10000);
      playerHa2 = prefs.getInt("p2ha", 10000);
      playerHa3 = prefs.getInt("p3ha", 10000);
      playerStr1 = prefs.getInt("p1str", 5);
      playerStr2 = prefs.getInt("p2str", 5);
      playerStr3 = prefs.getInt("p3str", 5);
      playerVolk1 = prefs.getInt("p1volk", 300);
      playerVolk2 = prefs.getInt("p2volk", 300);
      playerVolk3 = prefs.getInt("p3volk", 300);
      // Keys follow "pNanlM", where N is the neighbour and M the category. Each neighbour's own
      // category defaults to 200: p1anl2, p2anl3 and p3anl4.
      playerAnl1Item1 = prefs.getInt("p1anl1", 0);
      playerAnl1Item2 = prefs.getInt("p2anl1", 0);
      playerAnl1Item3 = prefs.getInt("p3anl1", 0);
      playerAnl2Item1 = prefs.getInt("p1anl2", 200);
      playerAnl2Item2 = prefs.getInt("p2anl2", 0);
      playerAnl2Item3 = prefs.getInt("p3anl2", 0);
      playerAnl3Item1 = prefs.getInt("p1anl3", 0);
      playerAnl3Item2 = prefs.getInt("p2anl3", 200);
      playerAnl3Item3 = prefs.getInt("p3anl3", 0);
      playerAnl4Item1 = prefs.getInt("p1anl4", 0);
      playerAnl4Item2 = prefs.getInt("p2anl4", 0);
      playerAnl4Item3 = prefs.getInt("p3anl4", 200);
      playerSold1 = prefs.getInt("p1sold", 4);
      playerSold2 = prefs.getInt("p2sold", 4);
      playerSold3 = prefs.getInt("p3sold", 4);
      playerReit1 = prefs.getInt("p1reit", 0);
      playerReit2 = prefs.getInt("p2reit", 0);
      playerReit3 = prefs.getInt("p3reit", 0);
      playerAusb1 = prefs.getInt("p1ausb", 0);
      playerAusb2 = prefs.getInt("p2ausb", 0);
      playerAusb3 = prefs.getInt("p3ausb", 0);
      playerAusr1 = prefs.getInt("p1ausr", 0);
      playerAusr2 = prefs.getInt("p2ausr", 0);
      playerAusr3 = prefs.getInt("p3ausr", 0);
      playerHs1 = prefs.getInt("p1hs", 0);
      playerHs2 = prefs.getInt("p2hs", 0);
      playerHs3 = prefs.getInt("p3hs", 0);
      playerKol1 = prefs.getInt("p1kol", 0);
      playerKol2 = prefs.getInt("p2kol", 0);
      playerKol3 = prefs.getInt("p3kol", 0);
   }

   /**
    * Writes the same keys that loadFromPreferences reads. It only stages them, so the caller must
    * apply or commit the editor. Year, snapshot values, separator and labels are not written.
    */
   public void saveToPreferences(SharedPreferences.Editor editor) {
      editor.putInt("p1name", playerName1);
      editor.putInt("p2name", playerName2);
      editor.putInt("p3name", playerName3);
      editor.putInt("p1titel", playerTitle1);
      editor.putInt("p2titel", playerTitle2);
      editor.putInt("p3titel", playerTitle3);
      editor.putInt("p1taler", playerCoins1);
      editor.putInt("p2taler", playerCoins2);
      editor.putInt("p3taler", playerCoins3);
      editor.putInt("p1land", playerLand1);
      editor.putInt("p2land", playerLand2);
      editor.putInt("p3land", playerLand3);
      editor.putInt("p1km", playerKm1);
      editor.putInt("p2km", playerKm2);
      editor.putInt("p3km", playerKm3);
      editor.putInt("p1mp", playerMp1);
      editor.putInt("p2mp", playerMp2);
      editor.putInt("p3mp", playerMp3);
      editor.putInt("p1gh", playerGh1);
      editor.putInt("p2gh", playerGh2);
      editor.putInt("p3gh", playerGh3);
      editor.putInt("p1ha", playerHa1);
      editor.putInt("p2ha", playerHa2);
      editor.putInt("p3ha", playerHa3);
      editor.putInt("p1str", playerStr1);
      editor.putInt("p2str", playerStr2);
      editor.putInt("p3str", playerStr3);
      editor.putInt("p1volk", playerVolk1);
      editor.putInt("p2volk", playerVolk2);
      editor.putInt("p3volk", playerVolk3);
      editor.putInt("p1anl1", playerAnl1Item1);
      editor.putInt("p2anl1", playerAnl1Item2);
      editor.putInt("p3anl1", playerAnl1Item3);
      editor.putInt("p1anl2", playerAnl2Item1);
      editor.putInt("p2anl2", playerAnl2Item2);
      editor.putInt("p3anl2", playerAnl2Item3);
      editor.putInt("p1anl3", playerAnl3Item1);
      editor.putInt("p2anl3", playerAnl3Item2);
      editor.putInt("p3anl3", playerAnl3Item3);
      editor.putInt("p1anl4", playerAnl4Item1);
      editor.putInt("p2anl4", playerAnl4Item2);
      editor.putInt("p3anl4", playerAnl4Item3);
      editor.putInt("p1sold", playerSold1);
      editor.putInt("p2sold", playerSold2);
      editor.putInt("p3sold", playerSold3);
      editor.putInt("p1reit", playerReit1);
      editor.putInt("p2reit", playerReit2);
      editor.putInt("p3reit", playerReit3);
      editor.putInt("p1ausb", playerAusb1);
      editor.putInt("p2ausb", playerAusb2);
      editor.putInt("p3ausb", playerAusb3);
      editor.putInt("p1ausr", playerAusr1);
      editor.putInt("p2ausr", playerAusr2);
      editor.putInt("p3ausr", playerAusr3);
      editor.putInt("p1hs", playerHs1);
      editor.putInt("p2hs", playerHs2);
      editor.putInt("p3hs", playerHs3);
      editor.putInt("p1kol", playerKol1);
      editor.putInt("p2kol", playerKol2);
      editor.putInt("p3kol", playerKol3);
   }

   /**
    * The neighbour's yearly turn; km, mp, ha and gh take the player's four holdings (facility1
    * to facility4), which only bound the neighbour's purchases.
    */
   public void updateNeighbour1(int targetYear, int skillLevel, boolean isHuman, int km, int mp, int ha, int gh, PriceConfig priceConfig2) {
      // Passes every argument through unchanged, in the same order.
      simulatePlayer1(targetYear, skillLevel, isHuman, km, mp, ha, gh, priceConfig2);
   }

   /**
    * The neighbour's yearly turn; km, mp, ha and gh take the player's four holdings (facility1
    * to facility4), which only bound the neighbour's purchases.
    */
   public void updateNeighbour2(int targetYear, int skillLevel, boolean isHuman, int km, int mp, int ha, int gh, PriceConfig priceConfig2) {
      simulatePlayer2(targetYear, skillLevel, isHuman, km, mp, ha, gh, priceConfig2);
   }

   /**
    * The neighbour's yearly turn; km, mp, ha and gh take the player's four holdings (facility1
    * to facility4), which only bound the neighbour's purchases.
    */
   public void updateNeighbour3(int targetYear, int skillLevel, boolean isHuman, int km, int mp, int ha, int gh, PriceConfig priceConfig2) {
      simulatePlayer3(targetYear, skillLevel, isHuman, km, mp, ha, gh, priceConfig2);
   }
}
