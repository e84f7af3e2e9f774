/*
 * Shared base for the game's screens. show() builds a 720x1280 scaled stage, loads assets and
 * registers this screen and the stage for input. It then stacks the background, content group,
 * dialog layer and overlay, calls the subclass's buildUi() and fades the stage in. render() clears
 * the screen and advances both the stage and update() by the delta scaled by the game's zoom. Back
 * and Escape key releases go to handleBack(), which dismisses an unnamed top dialog or else runs
 * the ScreenCallback set by setListener(). hide() drops that callback and clears the stage, and
 * dispose() releases the stage and skin.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.ActorClickHandler;
import com.obvorio.frame.Assets;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.dialog.DialogManager;
import com.obvorio.frame.util.DebugLog;

/**
 * 所有页面的抽象基类，封装 NinePatch 背景、Stage 管理、按钮点击与页面过渡等通用逻辑。
 * <p>设计重点：</p>
 * <ul>
 *     <li>统一初始化 {@link Stage} 及输入处理器。</li>
 *     <li>提供 {@link #buildUi()} 作为子类扩展入口。</li>
 *     <li>按钮点击由 {@link ActorClickHandler} 处理。</li>
 * </ul>
 */
public abstract class BaseScreen implements InputProcessor, Screen,
		ActorClickHandler {
	private GameApp game;
	/**
	 * 页面初始化时间用于计时等
	 */
	public long startTime = 0;

	protected Stage stage;
	protected Skin skin;

	public TextureAtlas atlas;

	public TextureAtlas uiAtlas;

	/**
	 * 默认内容层，addToContent 添加到此层
	 */
	public Group contentGroup;

	private ScreenCallback listener;

	private Group mainLayer;
	private Group overlayLayer;
	private Image background;

	private boolean ready = false;

	public BaseScreen(GameApp game) {
		this.game = game;
	}

	/**
	 * 每个页面需要实现 UI 构建逻辑。此方法会在 {@link #show()} 流程中被调用一次。
	 */
	public abstract void buildUi();

	/**
	 * 内容层用于广义上的页面UI布局，请注意统一将组件调用到该层进行添加
	 */
	public final void addToContent(Actor actor) {
		if (actor != null) {
			addToLayer(actor, 0);
		}
	}

	public final void addToLayer(Actor actor, int i) {
		if (actor == null)
			return;
		// Layer 0 is contentGroup, 1 is mainLayer (nested inside contentGroup), and 2 is the
		// overlay drawn above dialogs. Any other index is ignored. The groups exist only after
		// show(), so calling this earlier fails.
		switch (i) {
		case 0:
			contentGroup.addActor(actor);
			break;
		case 1:
			mainLayer.addActor(actor);
			break;
		case 2:
			overlayLayer.addActor(actor);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载页面静态资源，子类必须实现
	 */
	public abstract void loadAssets();

	/**
	 * 获取窗口舞台用于定义活动组行为，如获取ui添加监听等。
	 */
	public final Stage getStage() {
		return stage;
	}

	/**
	 * The top layer, above dialogs; purchase results run as its actions.
	 */
	public final Group getOverlay() {
		return overlayLayer;
	}

	/**
	 * 处理 Android 返回键等键事件。
	 * 
	 * @return true 表示事件被消费
	 */
	public final boolean handleBack() {
		// Returns true only when an unnamed top dialog was actually dismissed. When the listener
		// runs instead, the result is still false.
		if (DialogManager.getInstance().isTopUnnamed()
				&& DialogManager.getInstance().dismissTop()) {
			return true;

		} else if (listener != null) {
			listener.onFinished();
		}
		return false;
	}

	/**
	 * 释放图像资源
	 */
	@Override
	public void dispose() {
		if (atlas != null) {
			// Only the references are cleared here; the stage and skin below are created in
			// show(), so dispose() expects show() to have run.
			atlas = null;
		}
		if (uiAtlas != null) {
			uiAtlas = null;
		}
		stage.dispose();
		skin.dispose();
	}

	/**
	 * 获取当前游戏对象
	 */
	public final GameApp getGame() {
		return game;
	}

	/**
	 * 设置返回时的回调
	 */
	public final void setListener(ScreenCallback callback) {
		this.listener = callback;
	}

	@Override
	public void hide() {
		// Clearing the listener keeps a late back press from firing the old callback; the stage
		// object itself is kept, with its actors and actions removed.
		listener = null;
		stage.clear();
		// show() loads the skin afresh each time.
		skin.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keyCode) {
		// Either key is consumed whether or not handleBack() did anything.
		if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
			handleBack();
			return true;
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public void render(float delta) {
		/**
		 * 第一个参数red 指定了背景的颜色 取值范围[0-1] 其他参数依次类推，通常设置为0即可
		 */
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The game zoom scales time for both the stage actions and update.
		stage.act(game.getZoom() * delta);
		stage.draw();

		update(game.getZoom() * delta);

	}

	public void update(float delta) {
	}

	@Override
	public void resize(int width, int height) {
		DebugLog.log("state resize :");
		DebugLog.log("width :" + width);
		DebugLog.log("height :" + height);
		DebugLog.log("graphic w:" + Gdx.graphics.getWidth());
		DebugLog.log("graphic h :" + Gdx.graphics.getHeight());
		DebugLog.log("ScreenWidth :" + stage.getViewport().getScreenWidth());
		DebugLog.log("ScreenHeight :" + stage.getViewport().getScreenHeight());
		// Uses the current graphics size rather than the parameters, and recentres the camera.
		stage.getViewport().update(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight(), true);
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void show() {
		startTime = System.currentTimeMillis();
		// 缩放到统一分辨率
		ScalingViewport vp = new ScalingViewport(Scaling.fillX,
				720f, 1280f);
		stage = new Stage(vp);
		// The stage starts fully transparent and is faded in after buildUi().
		stage.addAction(Actions.alpha(0f, 0f));

		// 加载 UI 所需的静态资源
		loadAssets();
		// Blocks until queued assets are loaded, so buildUi() can use them.
		Assets.getInstance().finishLoading();
		skin = new Skin(Gdx.files.internal("ui/uiskin.json"));
		// 注册输入，保证页面能够收到事件
		game.addInputProcessor(this);
		game.addInputProcessor(stage);

		contentGroup = new Group();
		mainLayer = new Group();
		overlayLayer = new Group();
		// 创建九宫格通用页面背景，减轻子类负担
		NinePatch bgRegion = new NinePatch(ImageAtlas.getRegion("bg"), 1, 1, 0,
				0);
		background = new Image(bgRegion);
		background.setWidth(720f);
		background.setHeight(1280f);
		// Add order is draw order: background, content (with mainLayer inside), the dialog
		// manager, then the overlay on top.
		stage.addActor(background);
		stage.addActor(contentGroup);
		contentGroup.addActor(mainLayer);
		stage.addActor(DialogManager.getInstance());
		stage.addActor(overlayLayer);
		// Runs after all layers exist so addToContent() and addToLayer() work.
		buildUi();
		stage.addAction(Actions.alpha(1.0f, 0.2f, new Interpolation.PowIn(2)));
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
}
