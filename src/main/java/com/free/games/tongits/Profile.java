/*
 * Shows one player's profile: the local player from preferences, or a bot read from CardDataSource
 * by the id in the intent. onCreate sizes the views through GameSession's scaleWidth, fills
 * avatarImages with the drawable ids u1 to u60, then picks showPlayer or showUser. Editing is only
 * possible when the screen is opened with FromDashboard true. Then the name label becomes an edit
 * box, the avatar grid can be shown, a non-blank name is saved on close, and a tapped avatar is
 * stored while the saved picture path is cleared.
 */
package com.free.games.tongits;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;

import utils.CardDataSource;
import utils.GameSession;
import utils.PrefKeys;
import utils.PreferenceManager;

/**
 * A player's profile: name, avatar and chips. The game screens
 * open it with the player's id under PrefKeys.uiKey and "FromDashboard" false; the lobby opens it
 * for the player with "FromDashboard" true, and only then the name and the avatar can be changed.
 */
public class Profile extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Shared session singleton supplying scaleWidth, formatChips and the screen size fields.
     */
    GameSession appState = GameSession.getInstance();
    Animation buttonAnim;
    ImageView closeButton;
    ImageView avatarImage;
    TextView titleText;
    TextView nameText;
    EditText nameEdit;
    TextView chipsText;
    TextView changeAvatarButton;
    GridView avatarGrid;
    /**
     * Avatars u1..u60: a bot's "image" 1..60 is avatarImages[image - 1].
     */
    int[] avatarImages = new int[60];
    /**
     * True for the local player: when editable, or when opened with no id or with the stored user
     * id.
     */
    boolean ownProfile;
    /**
     * Taken from the FromDashboard extra; gates editing, the avatar grid and saving the name on
     * close.
     */
    boolean editable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        buttonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        appState.screenHeight = PreferenceManager.getHeightM();
        appState.screenWidth = PreferenceManager.getWidthM();
        for (int i = 0; i < avatarImages.length; i++) {
            // getIdentifier returns 0 when a name has no drawable, so a missing uN leaves a 0
            // entry.
            avatarImages[i] = getResources().getIdentifier("u" + (i + 1), "drawable", getPackageName());
        }

        closeButton = (ImageView) findViewById(R.id.btn_close);
        avatarImage = (ImageView) findViewById(R.id.image_avatar);
        titleText = (TextView) findViewById(R.id.text_title);
        nameText = (TextView) findViewById(R.id.text_name);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        chipsText = (TextView) findViewById(R.id.text_chips);
        changeAvatarButton = (TextView) findViewById(R.id.btn_avatar);
        avatarGrid = (GridView) findViewById(R.id.grid_avatars);

        // Sizes are in raw pixels from scaleWidth, so the system font scale does not apply.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(45.0f));
        titleText.setTypeface(GameSession.typeface, Typeface.BOLD);
        TextView[] texts = {nameText, nameEdit, chipsText};
        for (TextView text : texts) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(32.0f));
            text.setTypeface(GameSession.typeface);
        }
        changeAvatarButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(26.0f));
        changeAvatarButton.setTypeface(GameSession.typeface);
        // The avatar is a square of scaleWidth(240) on both sides.
        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarImage.getLayoutParams();
        avatarParams.width = appState.scaleWidth(240);
        avatarParams.height = appState.scaleWidth(240);

        // The id stands under PrefKeys.uiKey; the player's own id (or none) shows the player.
        String userId = getIntent().getStringExtra(PrefKeys.uiKey);
        editable = getIntent().getBooleanExtra("FromDashboard", false);
        // Opened from a game with a bot's id, editable is false and the id differs from the stored
        // one, so the bot is shown read-only; with no id at all the local player is shown.
        ownProfile = editable || userId == null || userId.equals(PreferenceManager.getStoredUserId());
        if (ownProfile) {
            showPlayer();
        } else {
            // A fresh CardDataSource reads the row for this id.
            HashMap<String, String> user = new CardDataSource(getApplicationContext()).getUserData(userId);
            // An id the store does not hold has nothing to show.
            if (user.isEmpty()) {
                finish();
                // Returning here skips all listener setup, since the activity is closing.
                return;
            }
            showUser(user);
        }

        closeButton.setOnClickListener(this);
        // Read-only views keep only the close button wired; the name edit, avatar button, avatar
        // tap and grid stay inactive.
        if (editable) {
            nameText.setVisibility(View.GONE);
            nameEdit.setVisibility(View.VISIBLE);
            // The edit box starts with the stored name, so closing without typing saves it
            // unchanged.
            nameEdit.setText(PreferenceManager.getUserName());
            changeAvatarButton.setVisibility(View.VISIBLE);
            changeAvatarButton.setOnClickListener(this);
            avatarImage.setOnClickListener(this);
            avatarGrid.setAdapter(new AvatarAdapter());
            avatarGrid.setOnItemClickListener(this);
        }
    }

    /**
     * The player as the result screens show it: the picture file when one is saved, else the
     * chosen avatar.
     */
    private void showPlayer() {
        nameText.setText(PreferenceManager.getUserName());
        Drawable picture = null;
        // The picture file is used only if the path is non-empty, the file exists and it decodes;
        // otherwise the avatar resource is shown.
        if (PreferenceManager.getPickPath().length() > 0 && new File(PreferenceManager.getPickPath()).exists()) {
            picture = Drawable.createFromPath(PreferenceManager.getPickPath());
        }
        if (picture != null) {
            avatarImage.setImageDrawable(picture);
        } else {
            avatarImage.setImageResource(PreferenceManager.getProfilePic());
        }
        chipsText.setText(appState.formatChips(PreferenceManager.getChips()));
    }

    /**
     * A user of the store (a bot): its name, avatar and chips.
     */
    private void showUser(HashMap<String, String> user) {
        nameText.setText(user.get("name"));
        // A missing or non-numeric image value makes parseInt throw.
        int image = Integer.parseInt(user.get("image"));
        // Image 3 gives avatarImages[2], the u3 drawable; 0 or below shows menew.
        avatarImage.setImageResource(image > 0 ? avatarImages[image - 1] : R.drawable.menew);
        // chips is parsed as a long, so balances above the int range can be formatted.
        chipsText.setText(appState.formatChips(Long.parseLong(user.get("chips"))));
    }

    /**
     * Saves an edited name; a blank one keeps the old name.
     */
    private void saveName() {
        // Trimmed first, so a name of only spaces counts as blank.
        String name = nameEdit.getText().toString().trim();
        if (name.length() > 0) {
            PreferenceManager.setUserName(name);
        }
    }

    /**
     * The one exit path for both the close button and Back, so an editable name is saved before
     * finishing.
     */
    private void close() {
        if (editable) {
            saveName();
        }
        finish();
        overridePendingTransition(R.anim.none, R.anim.activity_gone);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onClick(View v) {
        SoundManager.playButtonClick();
        v.startAnimation(buttonAnim);
        if (v == closeButton) {
            close();
        } else if (v == changeAvatarButton || v == avatarImage) {
            // Both the button and the avatar toggle the same grid: a second tap hides it again.
            avatarGrid.setVisibility(avatarGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A chosen avatar replaces any saved picture file, so every screen shows the choice.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SoundManager.playButtonClick();
        // position indexes avatarImages directly, matching the adapter, whose item at a position
        // is avatarImages[position].
        PreferenceManager.setProfilePic(avatarImages[position]);
        // Clearing the path makes showPlayer skip the file, since it needs a non-empty path.
        PreferenceManager.setPickPath("");
        avatarImage.setImageResource(avatarImages[position]);
        avatarGrid.setVisibility(View.GONE);
    }

    /**
     * The avatars u1..u60 to choose from.
     */
    final class AvatarAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return avatarImages.length;
        }

        @Override
        public Object getItem(int position) {
            return avatarImages[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused, so only new cells are created and sized.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(Profile.this);
                image.setLayoutParams(new AdapterView.LayoutParams(appState.scaleWidth(100), appState.scaleWidth(100)));
            }
            image.setImageResource(avatarImages[position]);
            return image;
        }
    }
}
