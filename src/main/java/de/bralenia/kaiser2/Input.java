/*
 * Collects a ruler's name, gender, face, coat of arms, country and difficulty for a new game and
 * writes them into one of three save slots. onCreate calls loadSettings first, because the slot
 * number and the vibration switch come from the settings file, and then wires the controls. The
 * seek bar updates gameLevel as it moves. The start button calls validateAndSave, which reads the
 * current widget state and overwrites the chosen slot. After a successful save, levels 4 and 5
 * hand off to GameDialogs.showInfo, and every other level opens the Start screen directly.
 */
package de.bralenia.kaiser2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.ToggleButton;

import unnamed.GameDialogs;
import unnamed.RandomSource;
import unnamed.ToastHelper;

public class Input extends Activity {

    public Vibrator vibrator = null;
    public int vibrate = 1;
    /**
     * Save slot number, loaded from the settings file; it selects which slot file validateAndSave
     * overwrites.
     */
    public int dataNumber = 1;
    /**
     * Seek bar position on the minLevel to maxLevel scale. Rounding it to the nearest int gives
     * both the stored level and the level used for branching.
     */
    public float gameLevel = 0;
    /**
     * Bounds of the gameLevel scale; with 0 and 100, a progress value maps onto itself.
     */
    public float minLevel = 0;
    public float maxLevel = 100;
    public SharedPreferences prefs;

    public static void vibrateOnClick(Input input) {
        input.vibrate();
    }

    /**
     * Static helper that lets the listeners show a toast through the instance.
     */
    public static void showMessage(Input input, String txt) {
        input.showToast(txt);
    }

    /**
     * Read by validateAndSave both to write the slot number back and to pick the slot file.
     */
    public static int getDataNumber(Input input) {
        return input.dataNumber;
    }


    /*
     * In onCreate werden die grafischen Objekte und Buttons definiert und
     * festgelegt, an welche Methoden Events gesendet werden, wenn geklickt wird.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RandomSource.log("info_activity called");
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Fullscreen without title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before loadSettings, which looks up nameLayout to set its
        // background.
        setContentView(R.layout.name);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        loadSettings();
        
       //Back Button
        final Button bBack = (Button) findViewById(R.id.BtnInputBack);
        bBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrateOnClick(Input.this);
                Input.this.onBackPressed();
            }
        });
        
        final RadioGroup kingFaces = (RadioGroup) findViewById(R.id.rbgKaiser);
        final RadioGroup queenFaces = (RadioGroup) findViewById(R.id.rbgKaiserWoman);
        final ToggleButton sex = (ToggleButton) findViewById(R.id.sexButton);
        // The toggle state shows one face group and hides the other. validateAndSave uses the same
        // state to choose the group it reads and the stored gender. The toggle keeps no state of
        // its own, so a rebuilt screen starts on the king's faces that the layout shows.
        sex.setSaveEnabled(false);
        sex.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateOnClick(Input.this);
                if (sex.isChecked()) {
                    kingFaces.setVisibility(View.GONE);
                    queenFaces.setVisibility(View.VISIBLE);
                } else {
                    kingFaces.setVisibility(View.VISIBLE);
                    queenFaces.setVisibility(View.GONE);
                }

            }
        });
        
        // Tapping a face picture checks the radio button beside it, and the RadioGroup then clears
        // the previous choice in that group.
        final RadioButton rb1 = (RadioButton) findViewById(R.id.faceKaiser1);
        ImageView Img1 = (ImageView) findViewById(R.id.faceImg1);
        Img1.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                rb1.setChecked(true);
            }
        });

        final RadioButton rb2 = (RadioButton) findViewById(R.id.faceKaiser2);
        ImageView Img2 = (ImageView) findViewById(R.id.faceImg2);
        Img2.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                rb2.setChecked(true);
            }
        });

        final RadioButton rb3 = (RadioButton) findViewById(R.id.faceKaiser3);
        ImageView Img3 = (ImageView) findViewById(R.id.faceImg3);
        Img3.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                rb3.setChecked(true);
            }
        });

        final RadioButton rb4 = (RadioButton) findViewById(R.id.faceKaiser4);
        ImageView Img4 = (ImageView) findViewById(R.id.faceImg4);
        Img4.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                rb4.setChecked(true);
            }
        });

        // The same wiring for the queen's faces, which sit in the second radio group.
        final RadioButton wb1 = (RadioButton) findViewById(R.id.faceWoman1);
        ImageView wImg1 = (ImageView) findViewById(R.id.wfaceImg1);
        wImg1.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                wb1.setChecked(true);
            }
        });

        final RadioButton wb2 = (RadioButton) findViewById(R.id.faceWoman2);
        ImageView wImg2 = (ImageView) findViewById(R.id.wfaceImg2);
        wImg2.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                wb2.setChecked(true);
            }
        });

        final RadioButton wb3 = (RadioButton) findViewById(R.id.faceWoman3);
        ImageView wImg3 = (ImageView) findViewById(R.id.wfaceImg3);
        wImg3.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                wb3.setChecked(true);
            }
        });

        final RadioButton wb4 = (RadioButton) findViewById(R.id.faceWoman4);
        ImageView wImg4 = (ImageView) findViewById(R.id.wfaceImg4);
        wImg4.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                wb4.setChecked(true);
            }
        });
        
        Button bOk = (Button) findViewById(R.id.startKaiserGame);
        bOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrateOnClick(Input.this);
                if (validateAndSave()) {
                    // Math.round matches the value that validateAndSave stores; for example, 3.6
                    // rounds to 4. Levels 4 and 5 call GameDialogs.showInfo with 35 or 36 instead
                    // of opening Start here.
                    if (Math.round(gameLevel) == 4 ) {
                        GameDialogs.showInfo(Input.this,35);
                    } else if (Math.round(gameLevel) == 5 ) {
                        GameDialogs.showInfo(Input.this,36);
                    } else {
                        openStart();
                    }
                } else {
                    // A failed check writes nothing, so the slot keeps its previous contents.
                    showMessage(Input.this, getString(R.string.inputMessage));
                }

            }
            
            // The length check uses the trimmed text, as the stored name is trimmed. "  ab" is too
            // short. A short name returns false before anything is written.
            public final boolean validateAndSave() {
                EditText name = (EditText) findViewById(R.id.kName);
                if (name.getText().toString().trim().length() < 3) {
                    return false;
                }
                // Writes back the loaded slot number, so the settings file holds it even when it
                // came only from the default of 1.
                saveInt("dataNumber", getDataNumber(Input.this));
                int countryType = 0;
                Spinner spinCountry = (Spinner) findViewById(R.id.spinner1);
                countryType = spinCountry.getSelectedItemPosition();
                // Slot 1 maps to k2s1, 2 to k2s2 and 3 to k2s3. Any other number keeps the k2s1
                // default.
                String savedGamePrefs = "k2s1";
                if (getDataNumber(Input.this) == 1) {
                    savedGamePrefs = "k2s1";
                } else if (getDataNumber(Input.this) == 2) {
                    savedGamePrefs = "k2s2";
                } else if (getDataNumber(Input.this) == 3) {
                    savedGamePrefs = "k2s3";
                }
                // If nothing is checked, getCheckedRadioButtonId returns -1 and findViewById
                // returns null. indexOfChild then returns -1, and -1 / 2 truncates to 0, so the
                // first face is stored.
                int child = sex.isChecked() ? R.id.rbgKaiserWoman : R.id.rbgKaiser;
                RadioGroup group = (RadioGroup) findViewById(child);
                int id = group.getCheckedRadioButtonId();
                View view = findViewById(id);
                // The child index is halved before it is stored: indexes 0 and 1 give face 0,
                // index 2 gives 1, and index 6 gives 3.
                int faceId = group.indexOfChild(view);

                // The coat of arms is read from this one group for either gender, using the same
                // halving as the face.
                RadioGroup wappengroup = (RadioGroup) findViewById(R.id.wappenKaiserWoman);
                int wappenid = wappengroup.getCheckedRadioButtonId();
                View wappenview = findViewById(wappenid);
                int wappenId = wappengroup.indexOfChild(wappenview);
                SharedPreferences savedInput = getSharedPreferences(savedGamePrefs, 0);
                SharedPreferences.Editor editor = savedInput.edit();
                // Clearing first drops every key of the earlier game in this slot, so none of its
                // progress carries into the new game.
                editor.clear();
                editor.putString("name", name.getText().toString().trim());
                // Every new game starts at year 1399, siteNumber 1 and rank 0.
                editor.putInt("year", 1399);
                editor.putInt("siteNumber", 1);
                editor.putInt("rank", 0);
                editor.putInt("gamelevel", Math.round(gameLevel));
                editor.putInt("land", countryType);
                editor.putInt("wappen", wappenId / 2);
                editor.putInt("face", faceId / 2);
                editor.putInt("gender", sex.isChecked() ? 1 : 0);
                editor.commit();
                return true;
            }
        });

        SeekBar levelBar = (SeekBar) findViewById(R.id.levelBar);
        levelBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress linearly onto the range from minLevel to maxLevel. With 0 and 100,
                // progress 3 gives 3 / 100 * 100 = 3.0, which rounds to level 3.
                gameLevel = minLevel + ((float) progress / 100f * (maxLevel - minLevel));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Announces the chosen difficulty once when the finger lifts, not on every step of
                // the drag.
                showMessage(Input.this,getResources().getString(R.string.difficulty) + " " 
                + getResources().getString(levelTextId(Math.round(gameLevel))));

            }
            
            // 0 maps to the new-game text and 1 to 4 map to their own texts. Any other value,
            // including negatives and values above 5, gets the level 5 text.
            public final int levelTextId(int level) {
                if (level == 0) {
                    return R.string.newGame;
                } else if (level == 1) {
                    return R.string.level1;
                } else if (level == 2) {
                    return R.string.level2;
                } else if (level == 3) {
                    return R.string.level3;
                } else if (level == 4) {
                    return R.string.level4;
                } else {
                    return R.string.level5;
                }
            }
        });

        // Fills the country list from the kaiserreich string array; validateAndSave stores the
        // selected position as "land".
        Spinner spinner = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, 
                R.array.kaiserreich, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
        
        // The handlers do nothing; the selection is read only when the game is saved.
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Starts the Start screen on top of this one, which stays in the back stack.
     */
    public void openStart() {
        Intent i = new Intent(this, Start.class);
        startActivity(i);
    }

   
    /**
     * Buzzes for 20 ms only when the stored switch is exactly 1.
     */
    public final void vibrate() {
        if (vibrate == 1) {
            vibrator.vibrate(20);
        }
    }

    /**
     * A Background value of 0 selects the first drawable, and any other value selects papyrus.
     * dataNumber falls back to 1 when no slot number has been stored.
     */
    public final void loadSettings() {
        prefs = getSharedPreferences(getApplication().getPackageName(), 0);
        int setting = prefs.getInt("Background", 1);
        vibrate = prefs.getInt("Vibrator", 1);
        View content = findViewById(R.id.nameLayout);
        if (setting == 0) {
            content.setBackgroundDrawable(getResources().getDrawable(R.drawable.hintergrundklopapier));
        } else {
            content.setBackgroundDrawable(getResources().getDrawable(R.drawable.hintergrundpapyrus));
        }
        dataNumber = prefs.getInt("dataNumber", 1);
    }

    /**
     * commit writes synchronously; its success result is not checked.
     */
    public void saveInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Passes this activity as the context for the toast.
     */
    public final void showToast(String text) {
        ToastHelper.show(this, text);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
