/*
 * Main menu screen: buildUi places the logo and image buttons, each named with a numeric id, and
 * ButtonClickListener routes their clicks to onActorClick, which switches on the parsed name. The
 * cases move to world selection, the ranking screen or the board editor, toggle music with its
 * overlay icon, open the more-games page, and build an about dialog whose size and text depend on
 * the distribution channel. The editor path first checks a daily upload limit held in Prefs.
 * MenuCallback, set as the screen listener, makes the host app exit.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obvorio.frame.AudioManager;
import com.obvorio.frame.Assets;
import com.obvorio.frame.ButtonClickListener;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.LanguageStrings;
import com.obvorio.frame.Prefs;
import com.obvorio.frame.dialog.Dialog;
import com.obvorio.frame.dialog.DialogManager;
import com.obvorio.frame.dialog.ImageTextureButton;
import com.obvorio.frame.dialog.TextIconButton;
import com.obvorio.frame.event.EventManager;
import com.obvorio.frame.paging.PageMetrics;
import com.obvorio.frame.util.GameUtils;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.ui.popup.Toast;

import java.text.SimpleDateFormat;

/**
 * 主界面
 */
public final class MainMenuScreen extends BaseScreen {

	/**
	 * These are compile-time constants, which lets onActorClick use them as switch case labels;
	 * the same values become the button names.
	 */
	private final int classicModeId = 1;
	private final int diyModeId = 2;
	private final int challengeModeId = 3;
	private final int musicId = 4;
	private final int aboutId = 5;
	private final int exitId = 6;
	private final int moreGameId = 7;
	private final int closeDialogId = 8;

	public MainMenuScreen(GameApp host) {
		super(host);
	}

	@Override
	public void buildUi() {
		// 放置logo
		Image logo = new Image(Assets.getInstance().getTexture("logo"));
		logo.setPosition((720 - logo.getWidth()) / 2, 880);
		addToContent(logo);

		// 经典模式按钮
		ImageTextureButton classicmodeBtn = new ImageTextureButton(
				"classicModeBtn");
		classicmodeBtn.setName(String.valueOf(classicModeId));
		classicmodeBtn.addListener(new ButtonClickListener(getGame(), this));
		// Mode buttons flank x = 360: the left ones end at 354 (x = 354 - width) and the right
		// ones start at 366, leaving a 12-unit gap.
		classicmodeBtn.setPosition(354 - classicmodeBtn.getWidth(), 575);
		addToContent(classicmodeBtn);

		// 残局挑战按钮
		ImageTextureButton challengemodeBtn = new ImageTextureButton(
				"challengeModeBtn");
		challengemodeBtn.setName(String.valueOf(challengeModeId));
		challengemodeBtn.addListener(new ButtonClickListener(getGame(), this));
		challengemodeBtn.setPosition(366, 575);
		addToContent(challengemodeBtn);

		// 自制模式按钮
		ImageTextureButton diymodeBtn = new ImageTextureButton("diyModeBtn");
		diymodeBtn.setName(String.valueOf(diyModeId));
		diymodeBtn.addListener(new ButtonClickListener(getGame(), this));
		diymodeBtn.setPosition(366, 365);
		addToContent(diymodeBtn);

		// 残局开图按钮
		ImageTextureButton starmodeBtn = new ImageTextureButton("starModeBtn");
		starmodeBtn.setName(String.valueOf(diyModeId));
		starmodeBtn.setPosition(354 - starmodeBtn.getWidth(), 365);
		addToContent(starmodeBtn);

		// 音乐按钮
		ImageTextureButton musicBtn = new ImageTextureButton("musicBtn");
		musicBtn.setName(String.valueOf(musicId));
		musicBtn.addListener(new ButtonClickListener(getGame(), this));
		musicBtn.setPosition(10, -GameUtils.getScaledScreenY() + 110);
		addToContent(musicBtn);

		// 放置off图片
		Image musicOff = new Image(ImageAtlas.getRegion("musicOff"));
		// Centres the off icon inside the music button; it is shown only while music is disabled,
		// so it starts hidden when music is on.
		musicOff.setPosition((musicBtn.getWidth() - musicOff.getWidth()) / 2,
				(musicBtn.getHeight() - musicOff.getHeight()) / 2);
		musicOff.setName("musicOff");
		musicBtn.addActor(musicOff);
		if (AudioManager.getInstance().musicEnabled) {
			musicOff.setVisible(false);
		}

		// 关于我们按钮
		ImageTextureButton aboutBtn = new ImageTextureButton("aboutBtn");
		aboutBtn.setName(String.valueOf(aboutId));
		aboutBtn.addListener(new ButtonClickListener(getGame(), this));
		aboutBtn.setPosition(10, -GameUtils.getScaledScreenY() + 10);
		addToContent(aboutBtn);

		// The more-games button is created only for two specific channel values, so its id can
		// only arrive from those builds.
		if (GameApp.getChannel().equals("telecom")
				|| GameApp.getChannel().equals("cmcc")) {
			// 更多游戏按钮
			ImageTextureButton moreGameBtn = new ImageTextureButton("moregame");
			moreGameBtn.setName(String.valueOf(moreGameId));
			moreGameBtn.addListener(new ButtonClickListener(getGame(), this));
			moreGameBtn.setPosition(10,
					-GameUtils.getScaledScreenY() + 210);
			addToContent(moreGameBtn);
		}

		setListener(new MenuCallback(this));
	}

	@Override
	public void loadAssets() {
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}

	@Override
	public boolean onActorClick(Actor actor) {
		// Parses the clicked actor's name back to its id; the about dialog's close button also
		// arrives here through the same listener.
		switch (Integer.parseInt(actor.getName())) {
		case classicModeId:
			ScreenManager.getInstance().switchTo(getGame(),
					new WorldSelectScreen(getGame()));
			break;
		case challengeModeId:
			EventManager.getInstance().sendEvent(
					EventManager.goChallengeEvent, "");
			ScreenManager.getInstance().switchTo(getGame(),
					new RankScreen(getGame()));
			break;
		case diyModeId:
			EventManager.getInstance().sendEvent(EventManager.goDiyEvent, "");

			// 判断用户是否可以上传排行
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Decides whether the editor can open: a later day than the stored upload date allows
			// it, the same day allows it while uploadTimes (default 5) is above zero, and a stored
			// date after today blocks it.
			long time = System.currentTimeMillis();
			boolean isExceedMaxUploadMapTime = false;
			// 从配置文件中取出上次上传时间与现在的时间进行比较
			String lastUploadData = Prefs.getInstance().getString(
					"uploadData", dateFormat.format(time));
			// compareDates receives today first; since the stored date defaults to today, nothing
			// stored gives 0, leaving the upload count to decide.
			int dateCom = GameUtils.compareDates(dateFormat.format(time),
					lastUploadData);
			if (dateCom > 0) {// 已经过了上次上传的日期
				isExceedMaxUploadMapTime = false;
			} else if (dateCom == 0) {// 同一天，检查剩余上传次数
				int mapNum = Prefs.getInstance().getInt("uploadTimes", 5);
				if (mapNum > 0) {
					isExceedMaxUploadMapTime = false;
				} else {
					isExceedMaxUploadMapTime = true;
				}
			} else {// 还没到转换时间
				isExceedMaxUploadMapTime = true;
			}

			if (isExceedMaxUploadMapTime) {// 超过上传限制次数
				// The limit shown to the user is the literal 5, the same value as uploadTimes'
				// default.
				String msg = String.format(
						LanguageStrings.getInstance().getString(
								"exceedMaxUploadMapTime"), 5);
				Toast.getInstance().show(msg);
			} else {
				ScreenManager.getInstance().switchTo(getGame(),
						new DiyBoardScreen(getGame()));
			}
			break;
		case exitId:
			// 停止播放音乐
			AudioManager.getInstance().pauseMusic();
			// System.exit(0) ends the process right after Gdx.app.exit() is requested, so the
			// break below is never reached.
			Gdx.app.exit();
			System.exit(0);
			break;
		case musicId:
			ImageTextureButton button = (ImageTextureButton) actor;
			// allow is the new state: with music on, allow is false, so the off icon becomes
			// visible and AudioManager disables music.
			boolean allow = !AudioManager.getInstance().musicEnabled;
			button.findActor("musicOff").setVisible(!allow);
			AudioManager.getInstance().setMusicEnabled(allow);
			break;
		case aboutId: {
			TextureRegion region = ImageAtlas.getRegion("dialogbg");
			final NinePatch patch = new NinePatch(region, 21, 21, 21, 21);
			Image bg = new Image(patch);
			// Dialog background height and icon offset are set per channel below; channels that
			// match no branch keep bgHeight 0 and iconHeight 100.
			float bgHeight = 0;
			float iconHeight = 100;
			Label.LabelStyle aboutStyle = new Label.LabelStyle(GameApp.aboutFont,
					GameApp.aboutFont.getColor());
			float height = 0;
			Label label = null;
			// 额外的电信标签
			if (GameApp.getChannel().equals("telecom")) {
				bgHeight = 470;
				String description = LanguageStrings.getInstance().getString(
						"aboutinfo2");
				// 换行符
				String[] lines = description.split("\n");
				// aboutinfo2 must have at least two lines, or lines[1] throws. The second line's
				// width centres the label in the 550-wide dialog.
				float width = new GlyphLayout(GameApp.aboutFont, lines[1]).width;
				// Block height is line height times line count, later used to place the main
				// message above this label.
				height = GameApp.aboutFont.getLineHeight();
				height *= lines.length;
				label = new Label(description, aboutStyle);
				label.setPosition((550 - width) / 2, iconHeight);
			} else if (GameApp.getChannel().equals("unicom")) {
				iconHeight = 80;
				bgHeight = 250;
			} else if (GameApp.getChannel().equals("cmcc")
					|| GameApp.getChannel().equals("cmmm")) {
				iconHeight = 80;
				bgHeight = 300;
			}
			bg.setWidth(550);
			bg.setHeight(bgHeight);

			Dialog aboutDialog = new Dialog(bg, (byte) 0);
			if (label != null) {
				aboutDialog.addActor(label);
			}
			String phoneMsg = "";

			if (GameApp.getChannel().equals("telecom")) {
				phoneMsg = "客服电话:" + "12300000000" + "\n";
			}

			String emailMsg = "";
			if (GameApp.getChannel().equals("cmcc")
					|| GameApp.getChannel().equals("cmmm")) {
				emailMsg = "客服邮箱:" + "service@mail.example" + "\n";
			}

			// phoneMsg and emailMsg are each either empty or end in a newline, so the aboutinfo
			// template receives optional extra lines after the version.
			String msg = String.format(
					LanguageStrings.getInstance().getString("aboutinfo"),
					GameApp.host.getVersion(), phoneMsg, emailMsg);

			Label msgLabel = new Label(msg, aboutStyle);
			msgLabel.setFontScale(1.1f);
			// Centring uses the last non-empty line, since String.split drops trailing empty
			// strings, scaled by the 1.1 font scale; the label sits 30 units above the icon offset
			// plus any channel label height. Example: no channel label and iconHeight 80 give y =
			// 80 + 0 + 30 = 110.
			String[] msgLP = msg.split("\n");
			String lastLineMsg = msgLP[msgLP.length - 1];
			float width2 = new GlyphLayout(GameApp.aboutFont, lastLineMsg).width
					* msgLabel.getFontScaleX();

			msgLabel.setPosition((aboutDialog.getWidth() - width2) / 2,
					iconHeight + height + 30);
			aboutDialog.addActor(msgLabel);

			Label.LabelStyle style2 = new Label.LabelStyle(GameApp.aboutFont,
					new Color(0x069d0aff));
			// 关闭窗口按钮
			Label.LabelStyle style = new Label.LabelStyle(GameApp.aboutFont,
					new Color(0x069d0aff));
			// The confirm button is added straight to the dialog, so the closeDialogId case
			// removes the whole dialog through actor.getParent().
			TextIconButton close = new TextIconButton(closeDialogId,
					new PageMetrics(aboutDialog.getWidth() / 2, 20,
							24), LanguageStrings.getInstance()
							.getString("confirm"), style,
					ImageAtlas.getRegion("dialogBtnBg"));
			close.addListener(new ButtonClickListener(getGame(), this));
			aboutDialog.addActor(close);

			DialogManager.getInstance().show(aboutDialog);
			break;
		}
		case moreGameId:
			GameApp.host.showMoreGames();
			break;
		case closeDialogId:
			actor.getParent().remove();
			break;
		}
		return false;
	}
}
