/*
 * One 720 by 134 row of the rank list, built from a GameRecord. The constructor places
 * fixed-position labels for the map name, play count, pass count, author and a two-decimal score.
 * It also adds a play button whose image and caption depend on the record's pass status. RankList
 * sets index, the medal image and the number label after construction. draw fills a background
 * stripe with a ShapeRenderer before the child actors, and the shade alternates with index.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.obvorio.chess.record.GameRecord;
import com.obvorio.frame.ButtonClickListener;
import com.obvorio.frame.dialog.ImageTextureButton;
import com.obvorio.frame.util.GameUtils;

import java.text.DecimalFormat;

public final class RankItem extends Group {
	final RankScreen  screen;
    /**
     * Row position in the list, set by RankList; even and odd values select the two background
     * shades in draw.
     */
    int index;


    /**
     * Shared renderer from GameUtils, used only to fill the row background.
     */
    ShapeRenderer shapeRenderer = GameUtils.getShapeRenderer();

    /**
     * Created and added by RankList, as is numberLabel; the constructor leaves both null.
     */
    Image medalImage;


    Label authorLabel;


    Label scoreLabel;
    Label numberLabel;

    Label nameLabel;


    Label challengerLabel;


    Label passCountLabel;

    ImageTextureButton actionButton;

    GameRecord record;

    public RankItem(final RankScreen screen, GameRecord record) {
    	super();
    	this.screen = screen;
		this.record = record;
		// Positions are row-local, with y measured up from the row's bottom edge; each row is 720
		// wide and 134 tall.
		nameLabel = new Label(this.record.getMapName(),screen.labelStyle);
    	nameLabel.setFontScale(2.1f);
    	nameLabel.setPosition(80, 80);
    	
    	challengerLabel = new Label("挑战人数:"+ this.record.getPlayNum(),screen.labelStyle);
    	challengerLabel.setFontScale(1.3f);
    	challengerLabel.setColor(new Color(0xaaaaaaff));
    	challengerLabel.setPosition(85, 20);
    	
    	passCountLabel = new Label("过关人数:"+ this.record.getPassNum(),screen.labelStyle);
    	passCountLabel.setFontScale(1.3f);
    	passCountLabel.setColor(new Color(0xaaaaaaff));
    	passCountLabel.setPosition(370, 20);
    	
    	authorLabel = new Label("作者:"+ this.record.getUserName(),screen.labelStyle);
    	authorLabel.setFontScale(1.3f);
    	authorLabel.setColor(new Color(0xaaaaaaff));
    	authorLabel.setPosition(370, 73);
    	
    	// "0.00" keeps two decimals and a leading zero, e.g. 12.5 gives "12.50" and 0.5 gives
    	// "0.50". getScore must hold a parseable number.
    	String scoreStr = new DecimalFormat("0.00").format(Float.parseFloat(this.record.getScore()));
    	scoreLabel = new Label(scoreStr,screen.labelStyle);
    	scoreLabel.setColor(new Color(0xf45c00ff));
    	scoreLabel.setFontScale(2);
    	// The score and the unit label beside it share one colour, and the unit label sits 80
    	// units to the right of the score.
    	scoreLabel.setPosition(580, 90);
    	
    	Label label = new Label("分",screen.labelStyle);
    	label.setColor(new Color(0xf45c00ff));
    	label.setFontScale(1.2f);
    	label.setPosition(660, 85);
    	
    	addActor(label);
    	this.addActor(nameLabel);
    	this.addActor(challengerLabel);
    	this.addActor(passCountLabel);
    	this.addActor(scoreLabel);
    	this.addActor(authorLabel);
    	
    	
        String bname = null;
        // Any nonzero pass status counts as passed and selects the played button image and its
        // caption.
        boolean hasPass = this.record.getPassStatus() != 0;
        if (hasPass) {
        	bname = "已过关";
        	actionButton = new ImageTextureButton("rank_btn_played");
        } else {
        	actionButton = new ImageTextureButton("rank_btn_play");
        	bname = "进入";
        }
        this.addActor(actionButton);
        actionButton.setPosition(575, 10);
        // Named 0: if RankScreen.onActorClick receives it, the id is neither a tab id from 1 to 3
        // nor the back id, so no branch runs.
        actionButton.setName(String.valueOf(0));
        actionButton.addListener(new ButtonClickListener(screen.getGame(), screen));
        
        Label btnLabel = new Label(bname,screen.labelStyle);
        btnLabel.setAlignment(Align.center);
        btnLabel.setFontScale(1.6f);
        // Align value 1 is center, so the caption's centre lands at the button's middle, shifted 2
        // units right and 6 up.
        btnLabel.setPosition(actionButton.getWidth() / 2 + 2, actionButton.getHeight() / 2 + 6, 1);
        btnLabel.setColor(Color.BLACK);
        actionButton.addActor(btnLabel);
    }

    public GameRecord getRecord() {
        return record;
    }

    @Override
    public void draw(Batch batch, float alpha) {
    	// The sprite batch is ended before the shape renderer draws and restarted afterwards,
    	// because the two cannot be active at the same time.
    	batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // Copying the batch matrices makes the rectangle use the same camera and parent transforms
        // as the labels.
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());

        // Example: rows 0 and 2 get the first shade and rows 1 and 3 the second, which gives the
        // striped look.
        if (index % 2 == 0) {
        	shapeRenderer.setColor(new Color(0x2f241eff));
        } else {
        	shapeRenderer.setColor(new Color(0x382d27ff));
        }

        shapeRenderer.begin(ShapeType.Filled);
        // The fill comes before super.draw, so the labels, medal and button are drawn on top of
        // it.
        shapeRenderer.rect(this.getX(), this.getY(), 720, 134);
        shapeRenderer.end();
        batch.begin();
        super.draw(batch, alpha);
    }

}
