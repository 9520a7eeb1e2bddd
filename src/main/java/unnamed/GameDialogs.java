/*
 * Builds and shows the game's modal dialogs through static methods. Each method gets a fresh
 * full-screen translucent Dialog from createDialog, fills its title, text and avatar, wires its
 * buttons and shows it through showDialog. The newest dialog is kept in the static field dialog,
 * and listeners reach it through getDialog, so a handler acts on whichever dialog was created
 * last. Results go back by casting the Context to GAME, Load or Input and calling into it, usually
 * handleDialogResult with an entered number or a fixed code, and through the shared flag
 * confirmed. Other static fields carry inputs from one call to the next: dialogType, maxValue,
 * limitMessage, statsData, buttonText and the sound mode read from preferences.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.bralenia.kaiser2.GAME;
import de.bralenia.kaiser2.Input;
import de.bralenia.kaiser2.Load;
import de.bralenia.kaiser2.R;

/**
 * Every member is static and each show method builds a plain android Dialog, not an instance of
 * this class. The protected constructor only hands a null Context to the Dialog superclass.
 */
public class GameDialogs extends Dialog {

	/**
	 * Holds the last button choice. createDialog resets it to false for every new dialog, and
	 * button handlers then set it. The level, text, music and summary dialogs set it to false even
	 * on OK, and the number-pad abort leaves it at the false value createDialog gave it.
	 */
	public static boolean confirmed;
	/**
	 * Selects the wording and image in showValueDialog, which reacts to 1001 to 1006. Any other
	 * value, including the initial 1 and the 0 written by the exit dialog's abort, keeps that
	 * method's default sand image and texts.
	 */
	public static int dialogType = 1;
	/**
	 * Upper bound for the number pad. showNumberPad writes it from its last argument before any
	 * digit can be pressed, and checkLimit compares each would-be entry against it.
	 */
	public static int maxValue;
	/**
	 * Title view of the most recent number pad. checkLimit writes a parse error message into it,
	 * so it must point at a live pad whenever a digit is checked.
	 */
	public static TextView titleView;
	/**
	 * Input field of the most recent number pad. Digit buttons append to it, backspace and clear
	 * edit it, and the OK handler reads its text as the result.
	 */
	public static EditText inputField;
	/**
	 * The dialog most recently built by any show method. Every builder overwrites it before wiring
	 * listeners, and handlers dismiss through getDialog instead of a captured reference.
	 */
	public static Dialog dialog;
	/**
	 * limitMessage is the text checkLimit shows when a digit would push the entry above maxValue.
	 * statsData is used as the music dialog title, is split into three report values for info type
	 * 16, and is appended after a separator for info types 21 to 26.
	 */
	public static String limitMessage, statsData;
	/**
	 * Label put on the OK button of the level, text and info dialogs. Changing it affects every
	 * later dialog of those kinds.
	 */
	public static String buttonText = "OK";
	/**
	 * Refreshed by every createDialog call from the preference key "Sound", which defaults to 0.
	 * Only the value 1 makes the music dialog create and play a player and makes its OK handler
	 * pause and release it.
	 */
	public static int soundMode;
	public static MediaPlayer player;
	/**
	 * Values chosen in the setup dialog, reset on every showSetupDialog call. difficulty 0 means
	 * none chosen, otherwise 1 to 3. amount moves in steps of 1000 from 5000. quantity ranges from
	 * 1 to homeHarbor, and secondaryCount from 0 to overseasHarbor.
	 */
	public static int difficulty, amount, quantity, secondaryCount;

	protected GameDialogs() {
		super(null);
	}

	/**
	 * Listeners call this instead of capturing their own dialog. A click therefore dismisses the
	 * dialog stored last, which is the one that owns the button as long as no other dialog was
	 * built in between.
	 */
	public static Dialog getDialog() {
		return dialog;
	}
	
	public static int getSoundMode() {
		return soundMode;
	}

	/**
	 * Returns the player created by the latest showMusicDialog with sound mode 1. The music OK
	 * handler uses it to pause and release that playback.
	 */
	public static MediaPlayer getPlayer() {
		return player;
	}

    /**
     * Confirmation on the load screen. OK sets confirmed, dismisses and then asks the Load
     * activity to clear its selected slot. Abort only dismisses with confirmed false.
     */
    public static void showLoadDialog(final Context context){
        dialog = createDialog(context, R.layout.dialog_translucent);

        TextView tvTitle = dialog.findViewById(R.id.textViewTitle);
        tvTitle.setText(R.string.load_title);

        TextView tvInfo = dialog.findViewById(R.id.textViewInfo);
        tvInfo.setText(R.string.load_info);

        ImageView imAvatar = dialog.findViewById(R.id.imageViewAvatar);
        imAvatar.setImageResource(R.drawable.vergissmichnicht_noexit);

        Button btOK = dialog.findViewById(R.id.buttonOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Load after the dismiss, so this dialog may only be opened
                // from that activity. Any other activity would throw ClassCastException on OK.
                confirmed = true;
                getDialog().dismiss();
                ((Load)context).clearSelectedSlot();
            }
        });
        Button btAbort = dialog.findViewById(R.id.buttonAbort);
        btAbort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = false;
                getDialog().dismiss();
            }
        });
        showDialog(dialog);
    }
	
	/**
	 * Shows the intro for a level number with a single OK. The title and info text sizes are
	 * recomputed from their current pixel size with iSizeIncrement and iSizeDivisor.
	 */
	public static void showLevelDialog(final Context context, int iLevel, int iSizeIncrement, float iSizeDivisor){
	    dialog = createDialog(context, R.layout.dialog_translucent);
	    
        ImageView imAvatar = dialog.findViewById(R.id.imageViewAvatar);
        imAvatar.setImageResource(R.drawable.amazone_attack);
        
        String title = "";
        String text = "";
        // Levels 1 to 10 each read their own pair of title and info strings through the context.
        // Any other number falls through to the final else branch.
        if(iLevel==1){
            title = context.getString(R.string.level1_title);
            text = context.getString(R.string.level1_info);
        }else if(iLevel==2){
            title = context.getString(R.string.level2_title);
            text = context.getString(R.string.level2_info);
        }else if(iLevel==3){
            title = context.getString(R.string.level3_title);
            text = context.getString(R.string.level3_info);
        }else if(iLevel==4){
            title = context.getString(R.string.level4_title);
            text = context.getString(R.string.level4_info);
        }else if(iLevel==5){
            title = context.getString(R.string.level5_title);
            text = context.getString(R.string.level5_info);
        }else if(iLevel==6){
            title = context.getString(R.string.level6_title);
            text = context.getString(R.string.level6_info);
        }else if(iLevel==7){
            title = context.getString(R.string.level7_title);
            text = context.getString(R.string.level7_info);
        }else if(iLevel==8){
            title = context.getString(R.string.level8_title);
            text = context.getString(R.string.level8_info);
        }else if(iLevel==9){
            title = context.getString(R.string.level9_title);
            text = context.getString(R.string.level9_info);
        }else if(iLevel==10){
            title = context.getString(R.string.level10_title);
            text = context.getString(R.string.level10_info);
        }else {
            title = "TODO";
            text = "TODO";
        }

        TextView tvTitle = dialog.findViewById(R.id.textViewTitle);
        tvTitle.setText(title);

        TextView tvInfo = dialog.findViewById(R.id.textViewInfo);
        tvInfo.setText(text);
        
        Button btOK = dialog.findViewById(R.id.buttonOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK reports nothing back to the activity. It clears confirmed and closes the
                // dialog.
                confirmed=false;
                getDialog().dismiss();
            }
        });
        btOK.setText(buttonText);
        
        Button btAbort = dialog.findViewById(R.id.buttonAbort);
        // INVISIBLE rather than GONE keeps the abort button's space in the layout, so the OK
        // button stays where the shared translucent layout places it.
        btAbort.setVisibility(View.INVISIBLE);

        // getTextSize returns pixels while setTextSize(float) takes scaled pixels, so the size is
        // rescaled here. For example, a 42 px title with increment 6 and divisor 2 becomes (42 +
        // 6) / 2 = 24 sp.
        tvTitle.setTextSize((tvTitle.getTextSize()+iSizeIncrement)/ iSizeDivisor);
        tvInfo.setTextSize((tvInfo.getTextSize()+iSizeIncrement)/ iSizeDivisor);

        showDialog(dialog);
	}

    /**
     * Generic message dialog with a caller-supplied title and message, the chronicle avatar and
     * one OK button. The OK button only dismisses and reports nothing.
     */
    public static void showTextDialog(final Context context, String title, String message){
        dialog = createDialog(context, R.layout.dialog_translucent);

        ImageView imAvatar = dialog.findViewById(R.id.imageViewAvatar);
        imAvatar.setImageResource(R.drawable.avatar_chronicle);

        TextView tvTitle = dialog.findViewById(R.id.textViewTitle);
        tvTitle.setText(title);

        TextView tvInfo = dialog.findViewById(R.id.textViewInfo);
        tvInfo.setText(message);

        Button btOK = dialog.findViewById(R.id.buttonOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed=false;
                getDialog().dismiss();
            }
        });
        btOK.setText(buttonText);

        Button btAbort = dialog.findViewById(R.id.buttonAbort);
        btAbort.setVisibility(View.INVISIBLE);

        showDialog(dialog);
    }
	
	/**
	 * Picks the image, title and text for dialogType, then opens the number pad with iPossible as
	 * its maximum. iVal only appears inside the text. For example, type 1001 with iVal 20 and
	 * iPossible 150 shows the buy warning followed by ": 20     (max: 150)".
	 */
	public static void showValueDialog(final Context context, int iPossible, int iVal){
	    int image = R.drawable.sand;
	    String title = "Title ...";
	    String text = "Text ...";
	    if(dialogType == 1001){
	        image = R.drawable.consumption_population;
	        title = context.getString(R.string.buy_title);
	        text = context.getString(R.string.buy_warning) + ": " +String.valueOf(iVal) + "     (max: " +String.valueOf(iPossible) + ")";
	    }else if(dialogType == 1002){
	        image = R.drawable.consumption_weapons;
            title = context.getString(R.string.sell_title);
            text = context.getString(R.string.buy_warning) + ": " +String.valueOf(iVal) + "     (max: " +String.valueOf(iPossible) + ")";
	    }else if(dialogType == 1003){
	        image = R.drawable.crop;
            title = context.getString(R.string.plant_wheat_title);
            text = context.getString(R.string.plant_wheat_info) + ": " +String.valueOf(iVal) + "     (max: " +String.valueOf(iPossible) + ")";
	    }else if(dialogType == 1004){
	        image = R.drawable.crop;
            title = context.getString(R.string.plant_barley_title);
            text = context.getString(R.string.plant_wheat_info) + ": " +String.valueOf(iVal) + "     (max: " +String.valueOf(iPossible) + ")";
	    }else if(dialogType == 1005){
	        image = R.drawable.sand;
            title = context.getString(R.string.dike_anschuetten_title);
            // Types 1005 and 1006 show only the maximum part, without a leading string or the
            // current value.
            text =  "     (max: " +String.valueOf(iPossible) + ")";
	    }else if(dialogType == 1006){
	        image = R.drawable.sand;
            title = context.getString(R.string.tax_title);
            text =  "     (max: " +String.valueOf(iPossible) + ")";
	    }

        // The same text becomes both the info line and the input hint, and iPossible becomes
        // maxValue inside showNumberPad.
        showNumberPad(context, title, text, image, iPossible);
	}
	
	/**
	 * Builds the numeric keypad dialog. The iVal parameter is the upper limit, not a starting
	 * value: the field starts empty and each digit is validated against that limit before it is
	 * appended.
	 */
	public static void showNumberPad(final Context context, String title, String text, int image, int iVal){
	    
	    // Must be stored before the digit listeners exist, because checkLimit reads it on every
	    // key press.
	    maxValue = iVal;

        dialog = createDialog(context, R.layout.dialog_pad);

        titleView = dialog.findViewById(R.id.textViewTitle);
        titleView.setText(title);

        TextView tvInfo = dialog.findViewById(R.id.textViewInfo);
        tvInfo.setText(text);

        ImageView imAvatar = dialog.findViewById(R.id.imageViewAvatar);
        imAvatar.setImageResource(image);

        // Kept in a static field so that getInputField and checkLimit, which have no dialog
        // reference, reach this pad's field.
        inputField = dialog.findViewById(R.id.editTextInputField);
        inputField.setHint(text);
        
        Button btOK = dialog.findViewById(R.id.buttonOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK counts as confirmed and dismisses even when the field is empty. Only a
                // non-empty field reaches handleDialogResult, which gets the field text parsed as
                // an Integer, so the context must be a GAME activity.
                confirmed = true;
                getDialog().dismiss();

                // pass the entered value on
                if(getInputField().getText().length()>0){
		        		try{
		        			Integer.valueOf(getInputField().getText().toString()).intValue();
		        		}catch(Exception e){
		        		    
		        		}
		                ((GAME)context).handleDialogResult(Integer.valueOf(getInputField().getText().toString()));
                }
            }
        });
        
        Button btAbort = dialog.findViewById(R.id.buttonAbort);
        btAbort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abort closes without calling back, and confirmed keeps the false value set by
                // createDialog.
                getDialog().dismiss();
            }
        });
        
        // Back button
        Button backspace = dialog.findViewById(R.id.buttonBackspace);
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the last character and does nothing on an empty field. No limit check is
                // needed, because dropping a trailing digit never raises the value.
                String text = getInputField().getText().toString();
                if (text.length() != 0) {
                    getInputField().setText(text.substring(0, text.length() - 1));
                }
            }
        });

        // Clear button
        Button clear = dialog.findViewById(R.id.buttonClear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field in one step. The next digit starts a new number and is checked
                // on its own.
                getInputField().setText("");
            }
        });

        // Number buttons
        Button button1 = dialog.findViewById(R.id.button1);
        Button button2 = dialog.findViewById(R.id.button2);
        Button button3 = dialog.findViewById(R.id.button3);
        Button button4 = dialog.findViewById(R.id.button4);
        Button button5 = dialog.findViewById(R.id.button5);
        Button button6 = dialog.findViewById(R.id.button6);
        Button button7 = dialog.findViewById(R.id.button7);
        Button button8 = dialog.findViewById(R.id.button8);
        Button button9 = dialog.findViewById(R.id.button9);
        Button button0 = dialog.findViewById(R.id.buttonZero);

        // Each digit key asks validateInput first and appends only when the result stays within
        // maxValue. With max 150 and field "15", pressing 3 would give 153, so the message appears
        // and nothing is added, while pressing 0 gives 150 and is accepted. Leading zeros pass,
        // since "05" parses to 5.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput(context, "1"))
                    getInputField().append("1");
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput(context, "2"))
                    getInputField().append("2");
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput(context, "3"))
                    getInputField().append("3");
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput(context, "4"))
                    getInputField().append("4");
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput(context, "5"))
                    getInputField().append("5");
            }
        });
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput(context, "6"))
                    getInputField().append("6");
            }
        });
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput(context, "7"))
                    getInputField().append("7");
            }
        });
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput(context, "8"))
                    getInputField().append("8");
            }
        });
        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput(context, "9"))
                    getInputField().append("9");
            }
        });
        button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput(context, "0"))
                    getInputField().append("0");
            }
        });

        showDialog(dialog);
	}

    public static EditText getInputField() {
		return inputField;
	}
	
	/**
	 * Delegates to checkLimit and returns its answer unchanged.
	 */
	public static boolean validateInput(Context context, String text){
        boolean rc = true;
        rc = checkLimit(context, text);
        
        return rc;
	}
	
	/**
	 * Builds the text the field would hold after appending the digit and parses it. A value above
	 * maxValue shows limitMessage and returns false. A parse failure is caught, its message is
	 * written into the pad's title view, and rc keeps its initial true.
	 */
	public static boolean checkLimit(Context context, String text){
        boolean rc = true;
        
        try{
            String totalAmount = inputField.getText().toString() + text;
            int iAmount = Integer.valueOf(totalAmount).intValue();
            if(iAmount > maxValue){
	                // The message helper takes a GAME, so the number pad may only be opened from
	                // that activity.
	                MessageHelper.showMessage((GAME)context, limitMessage);
	                rc = false;
            }
        }catch(Exception e){            
            titleView.setText(e.getMessage());
        }
        
        return rc;
	}
	
	/**
	 * Setup dialog for an expedition. Plus and minus buttons adjust the budget, the count bounded
	 * by iState.homeHarbor and the secondary count bounded by iState.overseasHarbor. Difficulty
	 * buttons pick 1 to 3 unless the state already has that status, and OK validates the fields
	 * and reports code 98769.
	 */
	public static void showSetupDialog(final Context context, final GameState iState){
        dialog = createDialog(context, R.layout.dialog_poa_setup);

        // initial values
        difficulty = 0;
        amount = 5000;
        quantity = 1;
        secondaryCount = 0;
        
        TextView tvHomeHarbor = dialog.findViewById(R.id.textViewHomeHarbor);
        // The labels combine the state's two harbor counts with fixed strings. They show those
        // limits and not the chosen values.
        tvHomeHarbor.setText(iState.homeHarbor + " " + context.getString(R.string.cogs) +" "+ context.getString(R.string.home));
        
        TextView tvOverseasHarbor = dialog.findViewById(R.id.textViewOverseasHarbor);
        tvOverseasHarbor.setText(iState.overseasHarbor + " " +context.getString(R.string.warehouses)+" "+context.getString(R.string.home)+" "+context.getString(R.string.foreign));

        TextView tvBudget = dialog.findViewById(R.id.textViewBudget);
        // Rounds the gold down to whole thousands for the label: 12345 gold shows "max. 12000".
        // When gold is negative the label shows 5000 instead.
        int iRounded = Math.round(iState.getGold() / 1000) * 1000;
        int iBudget = iState.getGold() >= 0 ? iRounded : 5000;
        tvBudget.setText(context.getString(R.string.poa_budget) +" (max. "+iBudget+")");

        final TextView tvBudgetAmount = dialog.findViewById(R.id.textViewBudgetAmount);
        tvBudgetAmount.setText(""+amount);

        ImageButton tbMinus = dialog.findViewById(R.id.buttonAmount1000Minus);
	    	tbMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The budget never drops below its starting 5000. At exactly 5000 a warning
				// appears instead, so 7000 steps to 6000, then 5000, then warns.
				if(amount==5000){
					MessageHelper.showMessage((GAME) context, context.getString(R.string.warning_non));
				}else {
					amount -= 1000;
					tvBudgetAmount.setText("" + amount);					
				}
			}
		});

        ImageButton tbMinus5000 = dialog.findViewById(R.id.buttonAmount5000Minus);
        	tbMinus5000.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Subtracts 5000 only when amount is above 9000. Since amount moves in steps of
				// 1000 from 5000, that means at least 10000, so the result stays at 5000 or more;
				// at 9000 it warns.
				if(amount <= 9000){
					MessageHelper.showMessage((GAME) context, context.getString(R.string.warning_non));
				}else {
					amount -= 5000;
					tvBudgetAmount.setText(""+amount);					
				}
			}
		});
        
        ImageButton tbPlus = dialog.findViewById(R.id.buttonAmount1000Plus);
        	tbPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Negative gold blocks any raise. Otherwise the gold is rounded to thousands and
				 // the raise must fit within it: with 12345 gold and amount 12000, total is 12000,
				 // which is less than 13000, so the warning shows.
				 if(iState.getGold() < 0){
					 MessageHelper.showMessage((GAME) context, context.getString(R.string.warning_gold));
				 }else {
					int total = Math.round(iState.getGold() / 1000) * 1000;
					if (total < amount + 1000) {
						MessageHelper.showMessage((GAME) context, context.getString(R.string.warning_gold));
					} else {
						amount += 1000;
						tvBudgetAmount.setText("" + amount);
					}
				}
			}
		});

        ImageButton tbPlus5000 = dialog.findViewById(R.id.buttonAmount5000Plus);
        	tbPlus5000.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 if(iState.getGold() < 0){
					 MessageHelper.showMessage((GAME) context, context.getString(R.string.warning_gold));
				 }else {
					// The 5000 step compares against gold rounded to multiples of 5000. With 12345
					// gold, total is 10000, so amount 5000 may rise to 10000, and the next press
					// warns because 10000 is less than 15000.
					int total = Math.round(iState.getGold() / 5000) * 5000;
					if (total < amount + 5000) {
						MessageHelper.showMessage((GAME) context, context.getString(R.string.warning_gold));
					} else {
						amount += 5000;
						tvBudgetAmount.setText("" + amount);
					}
				}
			}
		});
        	
        
        final TextView tvQuantity = dialog.findViewById(R.id.textViewQuantity);
        tvQuantity.setText(""+ quantity);

        ImageButton tbQuantityMinus = dialog.findViewById(R.id.buttonQuantityMinus);
	    	tbQuantityMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count stays at least 1 and starts there.
				if(quantity==1){
					MessageHelper.showMessage((GAME) context, context.getString(R.string.warning_non));
				}else {
					quantity -= 1;
					tvQuantity.setText(""+quantity);					
				}
			}
		});
        
        ImageButton tbQuantityPlus = dialog.findViewById(R.id.buttonQuantityPlus);
        	tbQuantityPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count may not exceed homeHarbor: with 3 home harbors and quantity 3, the
				// check 3 < 4 warns and the value stays.
				if(iState.homeHarbor < quantity+1){
					 MessageHelper.showMessage((GAME) context, context.getString(R.string.warning_non));
				}else {
					quantity += 1;
					tvQuantity.setText(""+quantity);					
				}
			}
		});

        final TextView tvSecondaryQuantity = dialog.findViewById(R.id.textViewQuantitySecondary);
        tvSecondaryQuantity.setText(""+ secondaryCount);

        ImageButton tbMinusS = dialog.findViewById(R.id.buttonQuantityMinusSecondary);
	    	tbMinusS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The secondary count stays at least 0, where it starts.
				if(secondaryCount==0){
					MessageHelper.showMessage((GAME) context, context.getString(R.string.warning_non));
				}else {
					secondaryCount -= 1;
					tvSecondaryQuantity.setText(""+secondaryCount);					
				}
			}
		});
        
        ImageButton tbPlusS = dialog.findViewById(R.id.buttonQuantityPlusSecondary);
        	tbPlusS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 int overseasHarbors = iState.overseasHarbor;
				// The secondary count is capped at overseasHarbor in the same way as the count is
				// capped at homeHarbor.
				if(overseasHarbors < secondaryCount+1){
					 MessageHelper.showMessage((GAME) context, context.getString(R.string.warning_non));
				}else {
					secondaryCount += 1;
					tvSecondaryQuantity.setText(""+ secondaryCount);					
				}
			}
		});
        	
        // The three difficulty buttons act as a radio group. A click is refused with a warning
        // when iState.hasStatus reports that level (1, 2 or 3). Otherwise it gives its own button
        // the selected drawable, resets the other two and stores its level in difficulty.
        final Button btEasy = dialog.findViewById(R.id.buttonEasy);
        final Button btMedium = dialog.findViewById(R.id.buttonMedium);
        final Button btHard = dialog.findViewById(R.id.buttonHard);
           
        btEasy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(iState.hasStatus(1)){
		        		MessageHelper.showMessage((GAME)context, context.getString(R.string.warning_poa_difficulty));
		        	}else {
						btEasy.setBackground(DrawableLoader.getDrawable(context.getResources(), R.drawable.btn_easy_selected, null));
						btMedium.setBackground(DrawableLoader.getDrawable(context.getResources(), R.drawable.btn_medium, null));
						btHard.setBackground(DrawableLoader.getDrawable(context.getResources(), R.drawable.btn_hard, null));
						difficulty = 1;
		        	}
			}
		});
        
        btMedium.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(iState.hasStatus(2)){
		        		MessageHelper.showMessage((GAME)context, context.getString(R.string.warning_poa_difficulty));
		        	}else {
						btEasy.setBackground(DrawableLoader.getDrawable(context.getResources(), R.drawable.btn_easy, null));
						btMedium.setBackground(DrawableLoader.getDrawable(context.getResources(), R.drawable.btn_medium_selected, null));
						btHard.setBackground(DrawableLoader.getDrawable(context.getResources(), R.drawable.btn_hard, null));
						difficulty = 2;
		        	}
			}
		});
                   
        btHard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(iState.hasStatus(3)){
		        		MessageHelper.showMessage((GAME)context, context.getString(R.string.warning_poa_difficulty));
		        	}else {
						btEasy.setBackground(DrawableLoader.getDrawable(context.getResources(), R.drawable.btn_easy, null));
						btMedium.setBackground(DrawableLoader.getDrawable(context.getResources(), R.drawable.btn_medium, null));
						btHard.setBackground(DrawableLoader.getDrawable(context.getResources(), R.drawable.btn_hard_selected, null));
						difficulty = 3;
		        	}
			}
		});
         
        Button btOK = dialog.findViewById(R.id.buttonOK);
        btOK.setOnClickListener(new View.OnClickListener() {
        		// Returns the first problem found, checking quantity, then amount, then
        		// difficulty. The empty literal means every check passed.
        		public final String validationMessage(){
        			if(quantity==0){
        				return "0 "+context.getString(R.string.cogs)+"?";
        			}
        			if(amount==0){
        				return context.getString(R.string.poa_budget)+"?";
        			}
        			if(difficulty==0){
        				return ""+context.getString(R.string.poa_warning_difficulty);
        			}
        			return "";
        		}

            @Override
            public void onClick(View v) {
            		String message = validationMessage();
            		
            		// The reference comparison succeeds only for the final return of the literal
            		// "", which Java interns to one shared object. The other returns concatenate
            		// at run time and yield new strings.
            		if(message == ""){
	                // On success the chosen values stay in the static fields difficulty, amount,
	                // quantity and secondaryCount, and handleDialogResult receives the fixed code
	                // 98769. On failure the dialog stays open and shows the message.
	                confirmed = true;
	                getDialog().dismiss();
                    ((GAME)context).handleDialogResult(98769);
            		}else{
            			MessageHelper.showMessage((GAME)context, message);
            		}
            }
        });

        Button btAbort = dialog.findViewById(R.id.buttonAbort);
        btAbort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Abort closes the setup without calling back. Whatever the buttons chose is left
                // in the static fields.
                confirmed = false;
                getDialog().dismiss();
            }
        });

        showDialog(dialog);
	}
	
	/**
	 * Shows statsData as the title with one OK button. When the sound preference read by this
	 * call's createDialog is 1, it also plays the spring resource from a new MediaPlayer that
	 * stays in the static player field.
	 */
	public static void showMusicDialog(final Context context){
        dialog = createDialog(context, R.layout.dialog_music);

        TextView tvTitle = dialog.findViewById(R.id.textViewTitle);
        tvTitle.setText(statsData);

        // The player exists only in sound mode 1. The OK handler pauses and releases it only under
        // that same check, and it re-reads soundMode, which a dialog created in between can change.
        if(soundMode == 1) {
            // A player left playing by a dialog closed with back is released before it is replaced.
            if (player != null) {
                player.release();
            }
            // MediaPlayer.create prepares the player synchronously, so start can follow right
            // away.
            player = MediaPlayer.create(context, R.raw.spring);
            player.start();
        }
        
        Button btOK = dialog.findViewById(R.id.buttonOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound mode check is repeated at click time through getSoundMode, and the
                // player is paused and released before the dialog closes.
                confirmed=false;
                if(getSoundMode()==1){
                		getPlayer().pause();
                		getPlayer().release();
                }
                getDialog().dismiss();
            }
        });
        
        showDialog(dialog);
	}
	
	/**
	 * Every builder displays through this one method after all views and listeners are set.
	 */
	public static void showDialog(Dialog dialog){
        dialog.show();
	}
	
    /**
     * Statistics browser with ten panels, one per chronicle history. Each panel gets a bar chart
     * from buildHistogram, population is shown first, and each category button swaps the visible
     * panel and title through showOnlyPanel.
     */
    public static void showCategoryMenu(final Context context, GameState state){
        dialog = createDialog(context, R.layout.dialog_categories);

        String[] popLines = state.chronicle.getPopulationHistory();
        String[] crimeLines = state.chronicle.getCrimeHistory();
        String[] economicsLines = state.chronicle.getCommerceHistory();
        String[] farmsLines = state.chronicle.getFarmerHistory();
        String[] goldLines = state.chronicle.getGoldHistory();
        String[] ministryMILines = state.chronicle.getMinistryMIHistory();
        String[] ministryPOALines = state.chronicle.getMinistryPOAHistory();
        String[] ministryTrainLines = state.chronicle.getMinistryTrainHistory();
        String[] ministryWARLines = state.chronicle.getMinistryWarHistory();
        String[] plagueLines = state.chronicle.getPlagueHistory();
    	
		// One inflater is shared by all ten charts; buildHistogram inflates the chart frame and
		// one bar view per entry with it.
		LayoutInflater vil = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout minichron = dialog.findViewById(R.id.LinearLayoutPopulation);
		buildHistogram(context, minichron, vil, popLines);
    	
		LinearLayout mini = dialog.findViewById(R.id.LinearLayoutCrime);
		buildHistogram(context, mini, vil, crimeLines);
    	
	    LinearLayout miniecon = dialog.findViewById(R.id.LinearLayoutCommerce);
		buildHistogram(context, miniecon, vil, economicsLines);
    	
		LinearLayout minifarms = dialog.findViewById(R.id.LinearLayoutFarmer);
		buildHistogram(context, minifarms, vil, farmsLines);

        LinearLayout minigold = dialog.findViewById(R.id.LinearLayoutGold);
        buildHistogram(context, minigold, vil, goldLines);

    	LinearLayout minime = dialog.findViewById(R.id.LinearLayoutMinistryMI);
		buildHistogram(context, minime, vil, ministryMILines);

    	LinearLayout minipoa = dialog.findViewById(R.id.LinearLayoutMinistryPOA);
        buildHistogram(context, minipoa, vil, ministryPOALines);

		LinearLayout minitrain = dialog.findViewById(R.id.LinearLayoutMinistryTRAIN);
		buildHistogram(context, minitrain, vil, ministryTrainLines);

    	LinearLayout miniwar = dialog.findViewById(R.id.LinearLayoutMinistryWAR);
        buildHistogram(context, miniwar, vil, ministryWARLines);

        LinearLayout miniplague = dialog.findViewById(R.id.LinearLayoutPlague);
        buildHistogram(context, miniplague, vil, plagueLines);

		// Starts with the population panel so that exactly one panel is visible when the dialog
		// opens.
		final String msgPopulation = context.getResources().getString(R.string.population) +" "+ context.getResources().getString(R.string.Statistics);
        showOnlyPanel(dialog, R.id.LinearLayoutPopulation, msgPopulation);

        Button btPopulation = dialog.findViewById(R.id.buttonPopulation);
        // Each category button rebuilds its title string on click and passes getDialog(), which is
        // this dialog while no other has been created.
        btPopulation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msg = context.getResources().getString(R.string.population) +" "+ context.getResources().getString(R.string.Statistics);
                showOnlyPanel(getDialog(), R.id.LinearLayoutPopulation, msg);
            }
        });

        Button btCommerce = dialog.findViewById(R.id.buttonCommerce);
        btCommerce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msg = context.getResources().getString(R.string.commerce) +" "+ context.getResources().getString(R.string.Statistics);
                showOnlyPanel(getDialog(), R.id.LinearLayoutCommerce, msg);
            }
        });

        Button btFarmer = dialog.findViewById(R.id.buttonFarmer);
        btFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msg = context.getResources().getString(R.string.farmer) +" "+ context.getResources().getString(R.string.Statistics);
                showOnlyPanel(getDialog(), R.id.LinearLayoutFarmer, msg);
            }
        });

        Button btPlague = dialog.findViewById(R.id.buttonPlague);
        btPlague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msg = context.getResources().getString(R.string.plague) +" "+ context.getResources().getString(R.string.Statistics);
                showOnlyPanel(getDialog(), R.id.LinearLayoutPlague, msg);
            }
        });

        Button btMinistryMi = dialog.findViewById(R.id.buttonMinistryMI);
        btMinistryMi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msg = context.getResources().getString(R.string.mi) +" "+ context.getResources().getString(R.string.Statistics);
                showOnlyPanel(getDialog(), R.id.LinearLayoutMinistryMI, msg);
            }
        });

        Button btMinistryPoa = dialog.findViewById(R.id.buttonMinistryPOA);
        btMinistryPoa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msg = context.getResources().getString(R.string.poa) +" "+ context.getResources().getString(R.string.Statistics);
                showOnlyPanel(getDialog(), R.id.LinearLayoutMinistryPOA, msg);
            }
        });

        Button btCrime = dialog.findViewById(R.id.buttonCrime);
        btCrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msg = context.getResources().getString(R.string.crime) +" "+ context.getResources().getString(R.string.Statistics);
                showOnlyPanel(getDialog(), R.id.LinearLayoutCrime, msg);
            }
        });

        Button btMinistryTrain = dialog.findViewById(R.id.buttonMinistryTRAIN);
        btMinistryTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msg = context.getResources().getString(R.string.train) +" "+ context.getResources().getString(R.string.Statistics);
                showOnlyPanel(getDialog(), R.id.LinearLayoutMinistryTRAIN, msg);
            }
        });

        Button btMinistryWar = dialog.findViewById(R.id.buttonMinistryWAR);
        btMinistryWar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msg = context.getResources().getString(R.string.war) +" "+ context.getResources().getString(R.string.Statistics);
                showOnlyPanel(getDialog(), R.id.LinearLayoutMinistryWAR, msg);
            }
        });

        Button btGold = dialog.findViewById(R.id.buttonGold);
        btGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msg = context.getResources().getString(R.string.bht) +" "+ context.getResources().getString(R.string.Statistics);
                showOnlyPanel(getDialog(), R.id.LinearLayoutGold, msg);
            }
        });

        // OK only closes the browser; no result goes back to the activity.
        Button btOK = dialog.findViewById(R.id.buttonOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed=true;
                getDialog().dismiss();
            }
        });
		
	    showDialog(dialog);	
    }



    /**
     * Draws one bar chart into mini from string entries. A first pass finds the minimum, maximum
     * and sum of absolute values; a second pass inflates one bar per non-empty entry, scaled so
     * that the maximum fills the configured mini height, and colors it by sign. lines must hold at
     * least one entry, because the average divides by its length.
     */
    public static void buildHistogram(final Context context, LinearLayout mini, LayoutInflater vil, String[] lines) {
        View vwh = vil.inflate(R.layout.box_whisker, null);
        LinearLayout mc = vwh.findViewById(R.id.LinearLayoutChart);

        // The minimum starts high so that the first parsed value replaces it; with no parsable
        // entry the label shows that start value. The maximum starts at 1, so the scale divisor is
        // never zero and all-zero data still scales.
        int iMinValue = 999999999;
        long sum = 0;
        String xGes = "";
		int iMaxValue = 1;
        for(int i=0; i< lines.length;i++){
        		String line = lines[i];
			// Every entry, including null or empty ones, is joined with "|" for the hidden X axis
			// label.
			xGes += line+"|";
			if(line != null && !line.isEmpty()) {
				try {
					int val = Integer.valueOf(line);
					// Magnitudes are compared so that negative values scale like positive ones.
					// The sign only chooses the bar color in the second pass.
					if (val < 0) {
						val = -val;
					}
					if (val > iMaxValue) {
						iMaxValue = val;
					}
					if (val < iMinValue) {
						iMinValue = val;
					}
					sum += val;
				}catch(Exception e){

				}
			}
		}
		// The sum is divided by the total entry count, empty entries included, with integer
		// division. For example, {"10", "-20", ""} gives sum 30 over 3 entries, so the average is
		// 10, the minimum 10 and the maximum 20.
		int average = (int) (sum / lines.length);
		
		Integer.parseInt(context.getResources().getString(R.string.mini));
		final int mHeightDp = context.getResources().getInteger(R.integer.mini_height_dp);
        context.getResources().getBoolean(R.bool.isTablet);
		// Scale in layout units per data unit. With mini_height_dp 100 and maximum 20, H is 5.
		final double H = (double)mHeightDp /(double)iMaxValue;

        TextView textViewRange = vwh.findViewById(R.id.textViewRange);
		String szRange = "MIN: "+iMinValue+"     MAX: "+iMaxValue+"     Ø: "+average;
		textViewRange.setText(szRange);


		String xsteps = "";
		String values = "";
        for(int i=0; i< lines.length;i++){
        	if(lines[i] != null && !TextUtils.isEmpty(lines[i])) {
				int x1 = Integer.valueOf(lines[i]);
				double absValue = x1 < 0 ? -x1 : x1;
				// The extra 0.5 keeps a zero value from getting a zero-height bar. A value of -20
				// gives 20.5 × 5 = 102.5, so inth becomes 103; a value of 10 gives 52.5, so inth
				// becomes 53.
				Double h = (absValue + 0.5) * 1.0 * H;
				// Only the first 4 raw heights and the first 15 rounded heights are collected, for
				// the hidden axis labels.
				if (i < 4) {
					xsteps += h + "|";
				}
				int inth = h.intValue() + 1;
				if (i < 15) {
					values += String.valueOf(inth) + "|";
				}
				View vw = vil.inflate(R.layout.mini_bar_list, null);
				TextView t3 = vw.findViewById(R.id.translucent);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) t3.getLayoutParams();
				params.height = (int) (context.getResources().getDisplayMetrics().density * inth);
				params.height = inth;
				// The height actually applied is inth itself, and it is capped at mini_height_dp,
				// so the 103 of the largest bar becomes 100 and every bar fits the chart.
				if (inth > mHeightDp) {
					params.height = mHeightDp;
				}
				// A negative entry is colored chartbarNegative even though its height uses the
				// absolute value.
				if(x1<0){
					t3.setBackgroundColor(context.getResources().getColor(R.color.chartbarNegative));
				}else{
					t3.setBackgroundColor(context.getResources().getColor(R.color.chartbarPositive));
				}
				t3.setLayoutParams(params);
				TextView t2 = vw.findViewById(R.id.opaque);
				RelativeLayout.LayoutParams paramsOpaque = (RelativeLayout.LayoutParams) t2.getLayoutParams();
				// The opaque inner bar is 2 shorter than the outer one. When inth exceeds
				// mini_height_dp minus 2 it is set to mini_height_dp minus 3, so 103 becomes 101
				// and is then capped at 97, while 53 becomes 51.
				inth -= 2;
				paramsOpaque.height = inth;
				if (inth > mHeightDp-2) {
					paramsOpaque.height = mHeightDp-3;
				}
				t2.setLayoutParams(paramsOpaque);
				TextView tv = vw.findViewById(R.id.LabelW);
				tv.setRotation(270);
				int i5 = 1400 - i;
				if(i5%5==0) {
					tv.setText(lines[i]);
				}else{
					tv.setText("");
				}
				tv.setText("");
				// Bars are added to the chart in the order of the array, one view per non-empty
				// entry.
				mc.addView(vw);
			}
		}

        // Both axis labels are filled but hidden with GONE, so they carry data without taking
        // space.
        TextView tv4 = vwh.findViewById(R.id.axis_X);
        tv4.setText(" "+xGes +" : "+xsteps);
        tv4.setVisibility(View.GONE);
        TextView tv3 = vwh.findViewById(R.id.axis_Y);
        tv3.setText(" "+values.toString());
        tv3.setVisibility(View.GONE);
        // The chart is appended, not swapped in; calling this twice on the same panel leaves two
        // charts.
        mini.addView(vwh);
	}

	
	/**
	 * Hides all ten statistic panels, then shows the requested one and sets the title. panel must
	 * be the id of a LinearLayout inside this dialog.
	 */
	public static void showOnlyPanel(Dialog dialog, int panel, String text){
        TextView tv = dialog.findViewById(R.id.textViewTitle);
        tv.setText(text);
        
        LinearLayout mc = dialog.findViewById(R.id.LinearLayoutCrime);
        mc.setVisibility(View.GONE);
        mc = dialog.findViewById(R.id.LinearLayoutPopulation);
        mc.setVisibility(View.GONE);
        mc = dialog.findViewById(R.id.LinearLayoutMinistryMI);
        mc.setVisibility(View.GONE);
        mc = dialog.findViewById(R.id.LinearLayoutMinistryPOA);
        mc.setVisibility(View.GONE);
        mc = dialog.findViewById(R.id.LinearLayoutMinistryWAR);
        mc.setVisibility(View.GONE);
        mc = dialog.findViewById(R.id.LinearLayoutMinistryTRAIN);
        mc.setVisibility(View.GONE);
        mc = dialog.findViewById(R.id.LinearLayoutFarmer);
        mc.setVisibility(View.GONE);
        mc = dialog.findViewById(R.id.LinearLayoutCommerce);
        mc.setVisibility(View.GONE);
        mc = dialog.findViewById(R.id.LinearLayoutPlague);
        mc.setVisibility(View.GONE);
        mc = dialog.findViewById(R.id.LinearLayoutGold);
        mc.setVisibility(View.GONE);
        
        // The chosen panel is made visible after the loop of hides, so it ends visible even though
        // the list just hid it.
        LinearLayout vl = dialog.findViewById(panel);
        vl.setVisibility(View.VISIBLE);		
	}
	
    /**
     * Builds the info dialog for infoType and shows it at once; the returned value is ignored.
     */
    public static void showInfo(final Context context, final int infoType){
			showInfoDialog(context, infoType, true);
    }

    /**
     * Maps an info code to a title, a text and often an avatar, then either shows the dialog and
     * returns null, or returns it unshown when show is false so that the caller can show it. The
     * static dialog field is set in both cases.
     */
    public static Dialog showInfoDialog(final Context context, final int infoType, boolean show){
        dialog = createDialog(context, R.layout.dialog_translucent);

        // The default avatar is replaced by many branches, starting with types 32 and 24 to 26.
        ImageView imAvatar = dialog.findViewById(R.id.imageViewAvatar);
        imAvatar.setImageResource(R.drawable.vergissmichnicht_noexit);

        String title;
        String text;
        if(infoType==10){
            title = context.getString(R.string.info_title);
            text = context.getString(R.string.info_10);
        }else if(infoType==11){
            title = context.getString(R.string.info_title);
            text = context.getString(R.string.info_11);
        }else if(infoType==12){
            title = context.getString(R.string.info_title);
            text = context.getString(R.string.info_12_to_14) + " " + context.getString(R.string.info_12_detail);
        }else if(infoType==13){
            title = context.getString(R.string.info_title);
            text = context.getString(R.string.info_12_to_14) + " " + context.getString(R.string.info_13_detail);
        }else if(infoType==14){
            title = context.getString(R.string.info_title);
            text = context.getString(R.string.info_12_to_14) + " " + context.getString(R.string.info_14_detail);
        }else if(infoType==15){
            title = context.getString(R.string.info_title);
            text = context.getString(R.string.info_15);
        }else if(infoType==16){
            // the report values are passed as "value|value|value"
            String[] values = statsData.split("\\|");
            // statsData must split into at least three parts, for example "12|7|3", or the
            // indexing on the next line throws ArrayIndexOutOfBoundsException.
            title = context.getString(R.string.report_title);
            text = context.getString(R.string.report_text) + "    " + values[0] + " " + context.getString(R.string.report_unit_1) + "    " + values[1] + " "
                    + context.getString(R.string.report_unit_2) + "    " + values[2] + " " + context.getString(R.string.report_unit_3);
        }else if(infoType==17){
            title = context.getString(R.string.info_title);
            text = context.getString(R.string.info_17);
        }else if(infoType==18){
            title = context.getString(R.string.info_title);
            text = context.getString(R.string.info_18);
        }else if(infoType==27){
            title = context.getString(R.string.info_title);
            text = context.getString(R.string.info_27);
        }else if(infoType==28){
            title = context.getString(R.string.info_title_28);
            text = context.getString(R.string.info_28);
        }else if(infoType==33){
            title = context.getString(R.string.info_title_28);
            text = context.getString(R.string.info_33);
        }else if(infoType==32){
            title = context.getString(R.string.info_title_32);
            text = context.getString(R.string.info_32);
            imAvatar.setImageResource(R.drawable.avatar_messenger);
        }else if(infoType==24){
            title = context.getString(R.string.info_title_32);
            // Types 21 to 26 append the separator string and then statsData, so statsData must be
            // set before one of them is shown.
            text = context.getString(R.string.info_24) + context.getString(R.string.info_separator) + statsData;
            imAvatar.setImageResource(R.drawable.avatar_messenger);
        }else if(infoType==25){
            title = context.getString(R.string.info_title_32);
            text = context.getString(R.string.info_25) + context.getString(R.string.info_separator) + statsData;
            imAvatar.setImageResource(R.drawable.avatar_messenger);
        }else if(infoType==26){
            title = context.getString(R.string.info_title_32);
            text = context.getString(R.string.info_26) + context.getString(R.string.info_separator) + statsData;
            imAvatar.setImageResource(R.drawable.avatar_messenger);
        }else if(infoType==21){
            title = context.getString(R.string.info_title_21);
            text = context.getString(R.string.info_21) + context.getString(R.string.info_separator) + statsData;
            imAvatar.setImageResource(R.drawable.avatar_scribe);
        }else if(infoType==22){
            title = context.getString(R.string.info_title_21);
            text = context.getString(R.string.info_22) + context.getString(R.string.info_separator) + statsData;
            imAvatar.setImageResource(R.drawable.avatar_scribe);
        }else if(infoType==23){
            title = context.getString(R.string.info_title_21);
            text = context.getString(R.string.info_23) + context.getString(R.string.info_separator) + statsData;
            imAvatar.setImageResource(R.drawable.avatar_scribe);
        }else if(infoType==34){
            title = context.getString(R.string.info_title_34);
            text = context.getString(R.string.info_34);
            imAvatar.setImageResource(R.drawable.consumption_weapons);
        }else if(infoType==29){
            title = context.getString(R.string.info_title_29);
            text = context.getString(R.string.info_29);
            imAvatar.setImageResource(R.drawable.avatar_doctor);
        }else if(infoType==30){
            title = context.getString(R.string.info_title_30);
            text = context.getString(R.string.info_30);
            imAvatar.setImageResource(R.drawable.avatar_doctor);
        }else if(infoType==31){
            title = context.getString(R.string.info_title_30);
            text = context.getString(R.string.info_31);
            imAvatar.setImageResource(R.drawable.avatar_doctor);
        }else if(infoType==87){
            title = context.getString(R.string.info_title_87);
            text = context.getString(R.string.info_87);
            imAvatar.setImageResource(R.drawable.tabwarning);
        }else if(infoType==90){
            title = context.getString(R.string.info_title_90);
            text = context.getString(R.string.info_90);
            imAvatar.setImageResource(R.drawable.tabwarning);
        }else if(infoType==37){
            title = context.getString(R.string.info_title_37);
            text = context.getString(R.string.info_37);
            imAvatar.setImageResource(R.drawable.amazone_attack);
        }else if(infoType==88){
            title = context.getString(R.string.info_title_87);
            text = context.getString(R.string.info_88);
            imAvatar.setImageResource(R.drawable.avatar_minister);
        }else if(infoType==35){
            title = context.getString(R.string.info_title);
            text = context.getString(R.string.info_35);
            imAvatar.setImageResource(R.drawable.avatar_input);
        }else if(infoType==36){
            title = context.getString(R.string.info_title);
            text = context.getString(R.string.info_36);
            imAvatar.setImageResource(R.drawable.avatar_input);
        }else if(infoType==40){
            title = context.getString(R.string.info_title_40);
            text = context.getString(R.string.info_40);
            imAvatar.setImageResource(R.drawable.avatar_knight);
        }else if(infoType==41){
            title = context.getString(R.string.info_title_40);
            text = context.getString(R.string.info_41);
            imAvatar.setImageResource(R.drawable.avatar_knight);
        }else if(infoType==42){
            title = context.getString(R.string.info_title_40);
            text = context.getString(R.string.info_42);
            imAvatar.setImageResource(R.drawable.avatar_knight);
        }else if(infoType==43){
            title = context.getString(R.string.info_title_43);
            text = context.getString(R.string.info_43);
            imAvatar.setImageResource(R.drawable.avatar_priest);
        }else if(infoType==44){
            title = context.getString(R.string.info_title_44);
            text = context.getString(R.string.info_44);
            imAvatar.setImageResource(R.drawable.avatar_input);
        }else if(infoType==45){
            title = context.getString(R.string.info_title_44);
            text = context.getString(R.string.info_45);
            imAvatar.setImageResource(R.drawable.avatar_input);
        }else if(infoType==46){
            title = context.getString(R.string.info_title_46);
            text = context.getString(R.string.info_46);
            imAvatar.setImageResource(R.drawable.avatar_priest);
        }else if(infoType==47){
            title = context.getString(R.string.info_title_47);
            text = context.getString(R.string.info_47);
            imAvatar.setImageResource(R.drawable.avatar_merchant);
        }else if(infoType==48){
            title = context.getString(R.string.info_title_47);
            text = context.getString(R.string.info_48);
            imAvatar.setImageResource(R.drawable.avatar_merchant);
        }else if(infoType==49){
            title = context.getString(R.string.info_title_49);
            text = context.getString(R.string.info_49);
            imAvatar.setImageResource(R.drawable.avatar_builder);
        }else if(infoType==50){
            title = context.getString(R.string.info_title_50);
            text = context.getString(R.string.info_50);
            imAvatar.setImageResource(R.drawable.avatar_builder);
        }else if(infoType==51){
            title = context.getString(R.string.info_title_51);
            text = context.getString(R.string.info_51);
            imAvatar.setImageResource(R.drawable.avatar_doctor_sad);
        }else if(infoType==52){
            title = context.getString(R.string.info_title_51);
            text = context.getString(R.string.info_52);
            imAvatar.setImageResource(R.drawable.avatar_doctor);
        }else if(infoType==53){
            title = context.getString(R.string.info_title_53);
            text = context.getString(R.string.info_53);
            imAvatar.setImageResource(R.drawable.avatar_farmer);
        }else if(infoType==54){
            title = context.getString(R.string.info_title_53);
            text = context.getString(R.string.info_54);
            imAvatar.setImageResource(R.drawable.avatar_farmer);
        }else if(infoType==55){
            title = context.getString(R.string.info_title_53);
            text = context.getString(R.string.info_55);
            imAvatar.setImageResource(R.drawable.avatar_farmer_sad);
        }else if(infoType==56){
            title = context.getString(R.string.info_title_56);
            text = context.getString(R.string.info_56);
            imAvatar.setImageResource(R.drawable.avatar_harbor);
        }else if(infoType==57){
            title = context.getString(R.string.info_title_56);
            text = context.getString(R.string.info_57);
            imAvatar.setImageResource(R.drawable.avatar_knight);
        }else if(infoType==58){
            title = context.getString(R.string.info_title_56);
            text = context.getString(R.string.info_58);
            imAvatar.setImageResource(R.drawable.avatar_ship);
        }else if(infoType==60){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_1);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==61){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_2);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==62){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_3);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==63){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_4);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==64){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_5);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==65){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_6);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==66){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_7);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==67){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_8);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==68){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_9);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==69){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_10);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==70){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_11);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==71){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_12);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==72){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_13);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==73){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_14);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==74){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_15);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==75){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_16);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==76){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_17);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==77){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_18);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==78){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_19);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==79){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_20);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==80){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_21);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==81){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_22);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==82){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_23);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==83){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_24);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==84){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_25);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==85){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_26);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else if(infoType==86){
            title = context.getString(R.string.event_title);
            text = context.getString(R.string.event_text_27);
            imAvatar.setImageResource(R.drawable.avatar_chronicle);
        }else {
            title = "TODO: " + infoType;
            text = title;
        }

        TextView tvTitle = dialog.findViewById(R.id.textViewTitle);
        tvTitle.setText(title);

        TextView tvInfo = dialog.findViewById(R.id.textViewInfo);
        tvInfo.setText(text);

        Button btOK = dialog.findViewById(R.id.buttonOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                getDialog().dismiss();
                // OK routing: types 87, 90 and 37 only close; 35 and 36 call openStart on an Input
                // activity; every other type reports 0 to a GAME activity. For example, type 60
                // reports 0, and type 35 opens the start screen.
                if(infoType != 87 && infoType != 90 && infoType != 37){
                    if(infoType != 35 && infoType != 36){
                        ((GAME)context).handleDialogResult(0);
                        return;
                    }
                    ((Input)context).openStart();
                }
            }
        });
        // The OK label comes from the shared buttonText field; abort is hidden but keeps its
        // space.
        btOK.setText(buttonText);

        Button btAbort = dialog.findViewById(R.id.buttonAbort);
        btAbort.setVisibility(View.INVISIBLE);

        // When show is false the caller gets the built dialog and must display it itself.
        if(show){
            showDialog(dialog);
            return null;
        }
        return dialog;
    }

    /**
     * A "0" at position means the check passed, so the view shows "OK" on green; any other entry
     * is shown as its own text on red. txt must contain index position.
     */
    public static void setLabel(final int position, final int id, final Dialog dialog, final Context context, final String[] txt) {
        TextView element = dialog.findViewById(id);
        if(txt[position].equals("0")){
            element.setText("OK");
            element.setBackground(context.getResources().getDrawable(R.drawable.button_green));
        }else{
            element.setText(txt[position]);
            element.setBackground(context.getResources().getDrawable(R.drawable.button_red));
        }
    }

    /**
     * The ResourceType suppression covers reading a color resource through getString, which yields
     * its text form for Color.parseColor.
     */
    @SuppressLint("ResourceType")
    public static void showSummaryDialog(final Context context, GameState state){
        dialog = createDialog(context, R.layout.dialog_player_summary);

		final TextView textViewTitle = dialog.findViewById(R.id.textViewTitle);
        textViewTitle.setText(R.string.Summary);
        
        // The promotion checks come in as one string separated by "|", one entry per label from
        // index 0 to 11.
        String[] checks = state.getPromotionCheck().split("\\|");
        // Fewer than three fields are replaced by twelve "0" entries, so every label shows a green
        // OK. Any string with three to eleven fields would reach setLabel and fail on a missing
        // index, so the source must supply either a short string or all twelve.
        if(checks.length < 3){
            checks = "0|0|0|0|0|0|0|0|0|0|0|0".split("\\|");
        }


        setLabel(0, R.id.labelpocas, dialog, context, checks);
        setLabel(1, R.id.labelptrade, dialog, context, checks);
        setLabel(2, R.id.labelptreasury, dialog, context, checks);
        setLabel(3, R.id.labelpfreedom, dialog, context, checks);
        setLabel(4, R.id.labelpdefence, dialog, context, checks);
        setLabel(5, R.id.labelpagriculture, dialog, context, checks);
        setLabel(6, R.id.labelpmilitary, dialog, context, checks);
        setLabel(7, R.id.labelpcommunity, dialog, context, checks);
        setLabel(8, R.id.labelpfairness, dialog, context, checks);
        setLabel(9, R.id.labelpnn, dialog, context, checks);
        setLabel(10, R.id.labelpeducation, dialog, context, checks);
        setLabel(11, R.id.labelpwellbeing, dialog, context, checks);


		// Rank rows 1 to 10 are filled from getRankTitle, and row k turns red when getTitleIndex()
		// is at least k - 1. With title index 3, the first four ranks up to businessman are red
		// and knight onward keep the layout color.
		TextView tvFarmer = dialog.findViewById(R.id.player_farmer);
		tvFarmer.setText(state.getRankTitle(1));
		if(state.getTitleIndex()>=0){
			tvFarmer.setTextColor(Color.parseColor(context.getString(R.color.report_title_red)));
		}
		TextView tvIndustrialist = dialog.findViewById(R.id.player_industrialist);
		tvIndustrialist.setText(state.getRankTitle(2));
		if(state.getTitleIndex()>=1){
			tvIndustrialist.setTextColor(Color.parseColor(context.getString(R.color.report_title_red)));
		}
		TextView tvMerchant = dialog.findViewById(R.id.player_merchant);
		tvMerchant.setText(state.getRankTitle(3));
		if(state.getTitleIndex()>=2){
			tvMerchant.setTextColor(Color.parseColor(context.getString(R.color.report_title_red)));
		}
		TextView tvBusinessman = dialog.findViewById(R.id.player_businessman);
		tvBusinessman.setText(state.getRankTitle(4));
		if(state.getTitleIndex()>=3){
			tvBusinessman.setTextColor(Color.parseColor(context.getString(R.color.report_title_red)));
		}
		TextView tvKnight = dialog.findViewById(R.id.player_knight);
		tvKnight.setText(state.getRankTitle(5));
		if(state.getTitleIndex()>=4){
			tvKnight.setTextColor(Color.parseColor(context.getString(R.color.report_title_red)));
		}
		TextView tvBaron = dialog.findViewById(R.id.player_baron);
		tvBaron.setText(state.getRankTitle(6));
		if(state.getTitleIndex()>=5){
			tvBaron.setTextColor(Color.parseColor(context.getString(R.color.report_title_red)));
		}
		TextView tvCount = dialog.findViewById(R.id.player_count);
		tvCount.setText(state.getRankTitle(7));
		if(state.getTitleIndex()>=6){
			tvCount.setTextColor(Color.parseColor(context.getString(R.color.report_title_red)));
		}
		TextView tvDuke = dialog.findViewById(R.id.player_duke);
		tvDuke.setText(state.getRankTitle(8));
		if(state.getTitleIndex()>=7){
			tvDuke.setTextColor(Color.parseColor(context.getString(R.color.report_title_red)));
		}
		TextView tvMarquis = dialog.findViewById(R.id.player_markgraf);
		tvMarquis.setText(state.getRankTitle(9));
		if(state.getTitleIndex()>=8){
			tvMarquis.setTextColor(Color.parseColor(context.getString(R.color.report_title_red)));
		}
		TextView tvGrandDuke = dialog.findViewById(R.id.player_gross);
		tvGrandDuke.setText(state.getRankTitle(10));
		if(state.getTitleIndex()>=9){
			tvGrandDuke.setTextColor(Color.parseColor(context.getString(R.color.report_title_red)));
		}
		
        // The close action is wired to the buttonAbort view, relabeled; no listener is set on an
        // OK button in this layout.
        Button btOK = dialog.findViewById(R.id.buttonAbort);
        btOK.setText(R.string.close_button);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                confirmed=false;
                getDialog().dismiss();
            }
        });
        
        showDialog(dialog);
    }
	
	/**
	 * Notice with one OK that reports 0 to the GAME activity; abort is hidden.
	 */
	public static void showInfoOkDialog(final Context context){
        dialog = createDialog(context, R.layout.dialog_translucent);

        TextView tvTitle = dialog.findViewById(R.id.textViewTitle);
        tvTitle.setText(context.getString(R.string.Information));
        
        TextView tvInfo = dialog.findViewById(R.id.textViewInfo);
        tvInfo.setText(context.getString(R.string.walkthroughinfo));

        ImageView imAvatar = dialog.findViewById(R.id.imageViewAvatar);
        imAvatar.setImageResource(R.drawable.tabwarning);

        Button btOK = dialog.findViewById(R.id.buttonOK);
        btOK.setText(R.string.OK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed=true;
                getDialog().dismiss();
                ((GAME)context).handleDialogResult(0);
            }
        });
        
        Button btAbort = dialog.findViewById(R.id.buttonAbort);
        btAbort.setVisibility(View.INVISIBLE);
        
        showDialog(dialog);
	}

	/**
	 * Confirms ending the turn: OK reports 89 and abort reports 0, so the activity gets a callback
	 * either way.
	 */
	public static void showWarningDialog(final Context context){
        dialog = createDialog(context, R.layout.dialog_translucent);

        TextView tvTitle = dialog.findViewById(R.id.textViewTitle);
        tvTitle.setText(R.string.Warnung);
        
        TextView tvInfo = dialog.findViewById(R.id.textViewInfo);
        tvInfo.setText(context.getString(R.string.next_turn_warning)+"\n\n"+context.getString(R.string.really_ok));

        ImageView imAvatar = dialog.findViewById(R.id.imageViewAvatar);
        imAvatar.setImageResource(R.drawable.avatar_minister);
        
        Button btOK = dialog.findViewById(R.id.buttonOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed=true;
                getDialog().dismiss();
                ((GAME)context).handleDialogResult(89);
            }
        });
        
        Button btAbort = dialog.findViewById(R.id.buttonAbort);
        btAbort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed=false;
                getDialog().dismiss();
                ((GAME)context).handleDialogResult(0);
            }
        });
        
        showDialog(dialog);
	}

    /**
     * Asks whether to leave; OK reports 0 to the GAME activity.
     */
    public static void showExitDialog(final Context context){

        dialog = createDialog(context, R.layout.dialog_translucent);

        TextView tvTitle = dialog.findViewById(R.id.textViewTitle);
        tvTitle.setText(R.string.exit_title);

        TextView tvInfo = dialog.findViewById(R.id.textViewInfo);
        tvInfo.setText(R.string.exit_info);

        ImageView imAvatar = dialog.findViewById(R.id.imageViewAvatar);
        imAvatar.setImageResource(R.drawable.avatar_exit);

        Button btOK = dialog.findViewById(R.id.buttonOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed=true;
                getDialog().dismiss();
                ((GAME)context).handleDialogResult(0);
            }
        });
        Button btAbort = dialog.findViewById(R.id.buttonAbort);
        btAbort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the warning and notice dialogs, abort here reports no result at all. The
                // exit type is cleared, so a later dialog's OK does not leave the game.
                confirmed=false;
                dialogType = 0;
                getDialog().dismiss();
            }
        });
        showDialog(dialog);
    }

    /**
     * Same codes as the warning dialog, 89 on OK and 0 on abort, but with the walkthrough text and
     * the warning avatar.
     */
    public static void showNoticeDialog(final Context context){
        dialog = createDialog(context, R.layout.dialog_translucent);

        TextView tvTitle = dialog.findViewById(R.id.textViewTitle);
        tvTitle.setText(context.getString(R.string.Information));
        
        TextView tvInfo = dialog.findViewById(R.id.textViewInfo);
        tvInfo.setText(context.getString(R.string.walkthroughinfo)+"\n\n"+context.getString(R.string.really_ok));

        ImageView imAvatar = dialog.findViewById(R.id.imageViewAvatar);
        imAvatar.setImageResource(R.drawable.tabwarning);
        
        Button btOK = dialog.findViewById(R.id.buttonOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed=true;
                getDialog().dismiss();
                ((GAME)context).handleDialogResult(89);
            }
        });
        
        Button btAbort = dialog.findViewById(R.id.buttonAbort);
        btAbort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed=false;
                getDialog().dismiss();
                ((GAME)context).handleDialogResult(0);
            }
        });
        
        showDialog(dialog);
	}

    /**
     * Turn result screen. It shows population, soldiers plus riders and arrests, draws the unit
     * grid with populateLayout, and lets a tap on the castle overlay show the info text for the
     * current castle level.
     */
    public static void showResultDialog(final Context context, GameState state){
        dialog = createDialog(context, R.layout.dialog_result);

        TextView textViewTitle = dialog.findViewById(R.id.textViewTitle);
        // Only the title lookup is null-checked; every other view id must exist in dialog_result.
        if(textViewTitle != null) {
            textViewTitle.setText(R.string.title_statisics);
        }
		
		TextView edAgriculture = dialog.findViewById(R.id.res_agriculture);
		edAgriculture.setText(String.valueOf(state.getPopulation()));
		TextView edMilitary = dialog.findViewById(R.id.res_militaere);
		edMilitary.setText(String.valueOf(state.ministry.soldiers + state.ministry.riders));
		TextView edCrimes = dialog.findViewById(R.id.res_crimes);
		edCrimes.setText(String.valueOf(state.arrests));
		
		LinearLayout minichron = dialog.findViewById(R.id.LinearLayoutResultTable);
		populateLayout(state, minichron);

		// getCastle must return 1 to 5 here; any other value leaves the id 0, and getString(0)
		// throws Resources.NotFoundException before the dialog is shown.
		int castle = state.getCastle();
		int castleInfoId = 0;
		if(castle==1){
		    castleInfoId = R.string.castle_1_info;
		}else if(castle==2){
            castleInfoId = R.string.castle_2_info;
        }else if(castle==3){
            castleInfoId = R.string.castle_3_info;
        }else if(castle==4){
            castleInfoId = R.string.castle_4_info;
        }else if(castle==5){
            castleInfoId = R.string.castle_5_info;
        }
		// The text is resolved once, when the dialog is built, so a tap shows the castle level of
		// that moment.
		final String finalCastleInfo = context.getString(castleInfoId);
		
		ImageView imageViewCastle = dialog.findViewById(R.id.imageViewCastleOverlay);
		imageViewCastle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageHelper.showMessage((GAME)context, finalCastleInfo);
            }
        });

		Button btOK = dialog.findViewById(R.id.buttonOK);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed=true;
                getDialog().dismiss();
            }
        });
        showDialog(dialog);	
    }
    
	/**
	 * Rounds up to the next whole number. Callers pass counts divided by an int, so with integer
	 * counts the quotient is already whole, for example 7 / 3 = 2.
	 */
	public static int ceil(float a){
	   int b = (int)Math.ceil(a);
	   return b;
	}
	
	/**
	 * pancake's children must be LinearLayout rows whose children are ImageViews; row and cell
	 * select them by child index.
	 */
	public static void setCellImage(int row, int cell, LinearLayout pancake, int resourceId){
		LinearLayout tableRow = (LinearLayout) pancake.getChildAt(row);
		ImageView imageView = (ImageView) tableRow.getChildAt(cell);
		imageView.setImageResource(resourceId);
	}
	
	/**
	 * Common builder for every dialog: a translucent theme with no title, full screen, and the
	 * given layout. It also resets confirmed and reloads soundMode from the package's private
	 * preferences on each call.
	 */
	public static Dialog createDialog(Context context, int xmlResourceId){
		Dialog dialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        confirmed = false;

        // Check for vibrator
        Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);

        // Sound
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        soundMode = prefs.getInt("Sound", 0);
        
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(xmlResourceId);
        // Not cancelable, so the dialog closes only through dismiss calls such as those in the
        // button handlers.
        dialog.setCancelable(false);
        
        return dialog;
	}
	
	/**
	 * Fills the result grid: random icons for cavalry, musketeers and guards, then a cross of
	 * strength images around the middle cell, then the castle image at row 5, cell 5. Later steps
	 * draw over earlier ones, so the castle always takes the middle cell.
	 */
	public static void populateLayout(GameState state, LinearLayout pancake){
			int borders = 0;
			int cavalaryCells = 0;
			int musketeerCells = 0;
			int guardsCells = 0;
			int strengthCells = 0;
			
			// Marks the grid indices already taken by the current unit type; it is cleared after
			// the cavalry and after the musketeers.
			boolean[] filled = new boolean[120];
			
			if(state.cavalry>0){
				// One icon per three units, plus one because the placement loops start at 1. With
				// integer counts, 7 cavalry gives 2 + 1 = 3 cells and therefore 2 icons.
				cavalaryCells = ceil(state.cavalry/3)+1;
			}
			if(state.musketeers>0){
				musketeerCells = ceil(state.musketeers/3)+1;
			}
			if(state.guards>0){
				guardsCells = ceil(state.guards/30)+1;
			}
			if(state.strength>0){
				strengthCells = ceil(state.strength/40)+1;
			}
			
			// PLACE CAVALARY SQUADS
			if(cavalaryCells!=0){
				// At most 40 cells, so at most 39 icons of one type.
				if(cavalaryCells>40){
					cavalaryCells=40;
				}
				for(int i=1;i<cavalaryCells;i++){
					int index = ceil((float)119*nextRandomFraction());
					// A repeated index decrements i, so the loop runs one extra pass; each repeat
					// adds a pass until the type covers cavalaryCells - 1 distinct indices.
					if(filled[index]==true){
						i--;
					}
					// Index to grid position with 11 cells per row: index 60 lands on row 5, cell
					// 5, the middle cell that the castle draws over later.
					int row = ceil(index/11);
					int cell = index%11;
					setCellImage(row, cell, pancake, R.drawable.cavalary);
					filled[index] = true;
				}
			}
			// Each type avoids only its own earlier picks, so one type's icons can replace
			// another's.
			for(int i=0;i<120;i++){
				filled[i]=false;
			}
			
			// PLACE MUSKETEERS
			if(musketeerCells!=0){
				if(musketeerCells>40){
					musketeerCells=40;
				}
				for(int i=1;i<musketeerCells;i++){
					int index = ceil((float)119*nextRandomFraction());
					if(filled[index]==true){
						i--;
					}
					int row = ceil(index/11);
					int cell = index%11;
					setCellImage(row, cell, pancake, R.drawable.musketeer);
					filled[index] = true;
				}
			}
			for(int j=0;j<120;j++){
				filled[j]=false;
			}			
			
			// PLACE GUARDS
			if(guardsCells!=0){
				if(guardsCells>40){
					guardsCells=40;
				}
				for(int i=1;i<guardsCells;i++){
					int index = ceil((float)119*nextRandomFraction());
					if(filled[index]==true){
						i--;
					}
					int row = ceil(index/11);
					int cell = index%11;
					setCellImage(row, cell, pancake, R.drawable.guards);
					filled[index] = true;
				}
			}
			
			// PLACE STRENGTH
			if(strengthCells!=0){
				// Capped at 20, the number of arm positions in the cross below.
				if(strengthCells>20){
					strengthCells=20;
				}
				// After all passes, positions 0 to strengthCells - 1 of the sequence below are
				// set. Each distance from the middle is drawn below, right, above, then left,
				// alternating the image strength in column 5 and strength_v in row 5. With 3 cells
				// the images go to (6,5), (5,6) and (4,5).
				for(int i=0;i<strengthCells;i++){
					
					// INNER AXIS.
					
					if(i>=borders){
						setCellImage(0+6, 5, pancake, R.drawable.strength);
					}
					if(i>=borders+1){
						setCellImage(5, 0+6, pancake, R.drawable.strength_v);
					}
					if(i>=borders+2){
						setCellImage(0+4, 5, pancake, R.drawable.strength);
					}
					if(i>=borders+3){
						setCellImage(5, 0+4, pancake, R.drawable.strength_v);
					}
					if(i>=borders+4){
						setCellImage(0+7, 5, pancake, R.drawable.strength);
					}
					if(i>=borders+5){
						setCellImage(5, 0+7, pancake, R.drawable.strength_v);
					}
					if(i>=borders+6){
						setCellImage(0+3, 5, pancake, R.drawable.strength);
					}
					if(i>=borders+7){
						setCellImage(5, 0+3, pancake, R.drawable.strength_v);
					}
					if(i>=borders+8){
						setCellImage(0+8, 5, pancake, R.drawable.strength);
					}
					if(i>=borders+9){
						setCellImage(5, 0+8, pancake, R.drawable.strength_v);
					}
					if(i>=borders+10){
						setCellImage(0+2, 5, pancake, R.drawable.strength);
					}
					if(i>=borders+11){
						setCellImage(5, 0+2, pancake, R.drawable.strength_v);
					}
					if(i>=borders+12){
						setCellImage(0+9, 5, pancake, R.drawable.strength);
					}
					if(i>=borders+13){
						setCellImage(5, 0+9, pancake, R.drawable.strength_v);
					}
					if(i>=borders+14){
						setCellImage(0+1, 5, pancake, R.drawable.strength);
					}
					if(i>=borders+15){
						setCellImage(5, 0+1, pancake, R.drawable.strength_v);
					}
					if(i>=borders+16){
						setCellImage(0+10, 5, pancake, R.drawable.strength);
					}
					if(i>=borders+17){
						setCellImage(5, 0+10, pancake, R.drawable.strength_v);
					}
					if(i>=borders+18){
						setCellImage(0+0, 5, pancake, R.drawable.strength);
					}
					if(i>=borders+19){
						setCellImage(5, 0+0, pancake, R.drawable.strength_v);
					}
				}
			}	
			
			// Castle levels below 2, zero included, show the small castle; levels 2 to 5 each have
			// their own image, and higher values draw nothing over the middle cell.
			if(state.getCastle()<2){
				setCellImage(5, 5, pancake, R.drawable.castle_s);
			}else if(state.getCastle()==2){
				setCellImage(5, 5, pancake, R.drawable.castle_m);
			}else if(state.getCastle()==3){
				setCellImage(5, 5, pancake, R.drawable.castle_l);
			}else if(state.getCastle()==4){
				setCellImage(5, 5, pancake, R.drawable.castle_xl);
			}else if(state.getCastle()==5){
				setCellImage(5, 5, pancake, R.drawable.castle_xxl);
			}
	}    	

	/**
	 * Divides RandomSource.nextInt(100) by 100, so an integer from 0 to 99 becomes 0.00 to 0.99 in
	 * steps of 0.01. Multiplied by 119 and rounded up, that gives grid indices from 0 to 118.
	 */
	public static float nextRandomFraction(){
		// return a random value between 0..1
		return ((float)RandomSource.nextInt(100)/(float)100);		
	}

    /**
     * Same effect as showOnlyPanel, under another name.
     */
    public static void showPanel(Dialog dialog, int panel, String text) {
        showOnlyPanel(dialog, panel, text);
    }
}
