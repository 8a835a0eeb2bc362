/*
 * Runs the physics and scoring of a cricket batting game on a JBox2D world. gameStart builds the
 * ground edge, stumps and bails bodies, and the score zones. Each call to step advances the world
 * in eight substeps, launches a ball whenever the ball timer expires, and scores balls that enter
 * a zone. It also rebuilds the wicket after an out and checks challenge win or loss. beginContact
 * feeds every contact through collisionOccured, which applies bat strikes and detects stump hits.
 * The static CrickCanvas.pause flag, shared with the canvas, gates step and initBall, and stopGame
 * must run before gameStart is called again.
 */
package com.torsato.cricket.physics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.torsato.cricket.Constants;
import com.torsato.cricket.CrickCanvas;
import com.torsato.cricket.PortSettings;
import com.torsato.cricket.physics.custom.BallBody;
import com.torsato.cricket.physics.util.helper.ChallengeItem;
import com.torsato.cricket.physics.util.helper.PopupListener;
import com.torsato.cricket.physics.util.helper.Score;
import com.torsato.cricket.physics.util.helper.ScoreCollisionBox;
import com.torsato.cricket.physics.util.helper.SoundServer;
import com.torsato.cricket.ui.Creakers;
import com.torsato.cricket.ui.CustomButton;
import com.torsato.cricket.ui.HelpAnim;
import com.torsato.cricket.ui.PaintMessages;
import com.torsato.cricket.ui.PaintScoreBoard;
import com.torsato.cricket.ui.PaintScoreFlash;
import com.torsato.cricket.ui.QuestionPopup;
import com.torsato.cricket.util.JBox2DUtil;
import com.torsato.cricket.util.Util;

import java.util.ArrayList;
import java.util.Vector;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

public class WorldPhysics implements ContactListener, PopupListener {

	/**
	 * initBall increments this on every launch, and once it exceeds 4 each new ball may be thrown
	 * lower and at full horizontal force.
	 */
	public static int batsmanIdel = 0;
	public static boolean highScoreDisplayed = false;
	boolean alt;
	/**
	 * Gravity points along +y because canvas y grows downward, so bodies fall toward the bottom of
	 * the screen.
	 */
	World world = new World(new Vec2(0, 10f), false);

	/**
	 * Bodies created through addBody, such as the ground, stumps and bails; removeBody takes
	 * bodies out of it.
	 */
	ArrayList<Body> bodylist = new ArrayList<Body>();

	ArrayList<Body> markerList = new ArrayList<Body>();

	/**
	 * Balls launched by initBall; checkScoreCollsion destroys each one and drops it from here when
	 * it enters a score zone.
	 */
	ArrayList<Body> ballList = new ArrayList<Body>();

	/**
	 * Holds the three body lists in paint order: bodylist, markerList, then ballList, so balls are
	 * drawn over everything else.
	 */
	private Vector bodyListVector = new Vector();

	private PaintScoreFlash flashScoreBoard = new PaintScoreFlash();

	public PaintScoreBoard scoreBoard = new PaintScoreBoard(this);

	private boolean gameOver = false;

	CustomButton pauseButton = new CustomButton("");

	PaintMessages paintMessages = new PaintMessages();

	/**
	 * ScoreCollisionBox zones that gameStart appends, step checks balls against, and stopGame
	 * empties.
	 */
	private Vector boundry = new Vector();

	/**
	 * Starts true, so the first gameStart pauses the game and paint shows only the help animation
	 * until the first touch or drag.
	 */
	private boolean helpDisplayed = true;

	private boolean isChallageMode = false;

	private ChallengeItem currentChallange;

	private QuestionPopup challengePopup = new QuestionPopup(this, 0,
			"Challenge", null, "OK", null);

	private boolean hasWon = false;

	private BatsmanBody batsmanBody;

	/**
	 * While set, step moves BatsmanBody.horizonalCalibration one unit per frame, toward 30 when
	 * direction is true and toward 0 otherwise, then clears this flag.
	 */
	private boolean shotLocked = false;

	private boolean direction = false;
	/**
	 * updateWorld runs this many world steps of fps seconds each, so every step() call advances
	 * the simulation by 8/60 of a second.
	 */
	float substape = 8f;
	float fps = 1f / 60f;

	private int markerColorIndex = 0;

	private int[] markerColorTable = new int[] { 0xff00ff00, 0xff0000ff,
			0xffffff00, 0xff00ffff, 0xff0fff0f };

	/**
	 * True from an out until step rebuilds the wicket; in that window initBall, checkScoreCollsion
	 * and stumpsCollision do nothing.
	 */
	private boolean initWickets = false;

	float testAngle = -45f;

	private int width, height;

	/**
	 * Reference time for the delayed wicket rebuild in step and for the 250 ms contact guard in
	 * collisionOccured.
	 */
	private long timeStored;

	private BallBody ball;

	/**
	 * Set at each launch and at each pause change; step launches the next ball once
	 * BALL_INIT_DELAY has passed since this time.
	 */
	private long ballTimer;

	int counter;

	HelpAnim horizontalHelp;

	Creakers creakers;

	public WorldPhysics(int width, int height, BatsmanBody batsman) {
		this.width = width;
		this.height = height;
		this.batsmanBody = batsman;

		// Registering this object makes beginContact receive every contact the world reports
		// during world.step.
		world.setContactListener(this);

		bodyListVector.addElement(bodylist);
		bodyListVector.addElement(markerList);
		bodyListVector.addElement(ballList);
		pauseButton.setBgImage(Constants.PAUSE_BUTTON_IMAGE);

	}

	public void port(int percent) {
		batsmanBody.port(percent);
	}

	public void resetPort() {
		batsmanBody.resetPort();
	}

	public void setIsChallageMode(boolean isChallageMode) {
		this.isChallageMode = isChallageMode;

	}

	public void setCurrentChallange(ChallengeItem currentChallange) {
		this.currentChallange = currentChallange;
	}

	public PaintMessages getPaintMessages() {
		return paintMessages;
	}

	/**
	 * While help is shown, the touch only dismisses it; after that an open challenge popup
	 * receives the touch, and the pause button pauses the game.
	 */
	public void pointerPressed(int x, int y) {
		if (!resumeHelp()) {
			if (challengePopup.isVisible()) {
				challengePopup.pointerPressed(x, y);
			}
			if (pauseButton.pointerPressed(x, y)) {
				setPause(true);
				CrickCanvas.setState(CrickCanvas.GAME_PAUSE_STATE);
			}
		}
	}

	public void setPause(boolean pause) {
		// Restarting the ball timer on every pause change makes the next ball wait a full
		// BALL_INIT_DELAY after resuming.
		ballTimer = System.currentTimeMillis();
		pauseButton.setInvisible(pause);
		CrickCanvas.pause = pause;

	}

	private boolean resumeHelp() {
		if (helpDisplayed) {
			helpDisplayed = false;
			setPause(false);
			if (isChallageMode) {
				initChallengePopup();
			}
			// The touch that clears the help does nothing else.
			return true;
		}
		// Reached only when helpDisplayed is already false, so this returns false and the caller
		// handles the touch.
		return helpDisplayed;

	}

	public void initChallengePopup() {

		// currentChallange must be set before this runs; the game stays paused until handleEvent
		// hides the popup.
		challengePopup.setSubmessage(currentChallange.getMessage());
		challengePopup.setVisible(true);
		setPause(true);
	}

	public boolean isIsChallageMode() {
		return isChallageMode;
	}

	public boolean pointerDraged(int x, int y) {

		return resumeHelp();

	}

	/**
	 * call this before rendering any objects for physics
	 */
	public void gameStart() {
		initWickets = false;
		gameOver = false;

		// Zones and bodies are appended without clearing first, so calling this twice without
		// stopGame in between duplicates them.
		addGround(PortSettings.GROUND_Y);
		boundry.addElement(new ScoreCollisionBox(0, 0, 53, 6));
		boundry.addElement(new ScoreCollisionBox(0, 54, 99, 4));
		boundry.addElement(new ScoreCollisionBox(0, 100, PortSettings.MASTER_VERSION_HEIGHT
				- PortSettings.COLLISION_RECTANGLE_HEIGHT, -1));

		boundry.addElement(new ScoreCollisionBox(2, 0, 18, 6));
		boundry.addElement(new ScoreCollisionBox(2, 440, PortSettings.MASTER_VERSION_WIDTH, 6));
		boundry.addElement(new ScoreCollisionBox(2, 19, 440, -1));

		boundry.addElement(new ScoreCollisionBox(1, 0, 31, 6));
		boundry.addElement(new ScoreCollisionBox(1, 32, 144, 4));
		boundry.addElement(new ScoreCollisionBox(1, 145, 209, 2));
		boundry.addElement(new ScoreCollisionBox(1, 210, 285, 1));
		boundry.addElement(new ScoreCollisionBox(1, 286, PortSettings.MASTER_VERSION_HEIGHT
				- PortSettings.COLLISION_RECTANGLE_HEIGHT, 0));

		addStumpsObject(PortSettings.stumsRectangles);
		addBellsObject(PortSettings.bellsRectangles);

		CrickCanvas.pause = false;
		scoreBoard.reset();
		pauseButton.setPosition(Constants.WIDTH - pauseButton.getWidth()
				- PortSettings.COMMAN_PADDING, Constants.HEIGHT - pauseButton.getHeight() - 1);
		pauseButton.setInvisible(false);

		batsmanBody.reset();
		batsmanBody.resetBody();

		timeStored = System.currentTimeMillis();

		// force to display help
		if (helpDisplayed) {
			CrickCanvas.pause = true;
			pauseButton.setInvisible(true);
		}

		else if (isChallageMode) {
			initChallengePopup();
		}

		horizontalHelp = new HelpAnim(height >> 1,width,height);
		// Creakers is created only once and reused across games; each start just resets it.
		if (creakers == null) {
			creakers = new Creakers();
		}
		creakers.reset();

		shotLocked = false;
		highScoreDisplayed = false;

	}

	public Creakers getCreakers() {
		return creakers;
	}

	public void stopGame() {

		// Destroys the head of the world's body list until the list is empty. The Java lists and
		// the ground are cleared afterwards because they still reference the destroyed bodies.
		while (world.getBodyCount() > 0) {
			world.destroyBody(world.getBodyList());
		}
		ballList.clear();
		markerList.clear();
		bodylist.clear();
		ground = null;
		boundry.removeAllElements();

		// Leaving the pause flag set keeps step idle until gameStart clears it.
		CrickCanvas.pause = true;

	}

	public void unloadGame() {
		flashScoreBoard.clear();

	}

	public void sizeChanged() {
		// Only rebuilds when a ground exists, so after stopGame a size change adds nothing; the
		// new edge takes its length from getWidth.
		if (ground != null) {
			removeBody(ground);
			addGround(PortSettings.GROUND_Y);
		}
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void removeBody(Body body) {
		try {
			bodylist.remove(body);
			world.destroyBody(body);
		} catch (Exception e) {
		}
	}

	/**
	 * add body
	 * 
	 * @param body
	 * @return body refrence
	 */
	public Body addBody(BodyDef body) {
		Body b = world.createBody(body);

		bodylist.add(b);
		return b;
	}

	public void load() {
		flashScoreBoard.load();
	}

	public void paint(Canvas buffredGraphics, Paint p) {

		// While help is showing, the game is forced into pause and only the help animation is
		// drawn.
		if (!helpDisplayed) {

			flashScoreBoard.paint(buffredGraphics,p);
			
			for (int j = 0; j < bodyListVector.size(); j++) {
				ArrayList<Body> list = (ArrayList<Body>) bodyListVector
						.elementAt(j);

				for (int i = 0; i < list.size(); i++) {
					Body body = list.get(i);
					if (body.isDoPaint()) {

						// A color of -1 leaves the paint color as it was, so such a body is drawn
						// in the previous body's color.
						if (body.getColor() != -1) {
							p.setColor(body.getColor());
						}

						for (Fixture fix = body.getFixtureList(); fix != null; fix = fix.m_next) {

							Shape shape = fix.m_shape;

							if (shape.getType() == ShapeType.CIRCLE) {

								if (body instanceof BallBody) {
									((BallBody) body).paint(buffredGraphics,p, batsmanBody);
								} else {
									// r is the diameter taken from the truncated radius, for
									// example a radius of 5.7 gives 5, then r is 10 and the oval
									// spans the position plus or minus 5.
									final int r = ((int) ((CircleShape) shape).m_radius) << 1;

									Vec2 v1 = body.getPosition();

									p.setStyle(Paint.Style.FILL);
									buffredGraphics.drawArc(
											new RectF((int) v1.getX()
													- (r >> 1),
													(int) v1.getY()
															- (r >> 1),
													(int) v1.getX() + (r >> 1),
													(int) v1.getY() + (r >> 1)),
													0, 360, false, p);
								}

							} else if (shape.getType() == ShapeType.POLYGON) {
								PolygonShape poly = (PolygonShape) shape;

								JBox2DUtil.drawPolygon(fix, poly, buffredGraphics, p);

							}
						}
					}
				}
			}
			scoreBoard.paint(buffredGraphics,p);

			pauseButton.paint(buffredGraphics, p);

			paintMessages.paint(buffredGraphics,p);

			if (challengePopup.isVisible()) {
				challengePopup.paint(buffredGraphics,p);
			}

			for (int i = 0; i < boundry.size(); i++) {
				ScoreCollisionBox sc = (ScoreCollisionBox) boundry.elementAt(i);
				sc.paint(buffredGraphics,p);
			}
			creakers.paint(buffredGraphics,p);
		} else {
			CrickCanvas.pause = true;
			horizontalHelp.paint(buffredGraphics,p);

		}

	}

	/**
	 * Nothing below runs while paused, including physics, ball launches and scoring.
	 */
	public void step() {

		if (!CrickCanvas.pause) {
			if (shotLocked) {
				if (direction) {
					if (BatsmanBody.horizonalCalibration < 30) {
						BatsmanBody.horizonalCalibration++;
					} else {
						batsmanBody.resetBodyHor();
						shotLocked = false;
					}
				} else {
					if (BatsmanBody.horizonalCalibration > 0) {
						BatsmanBody.horizonalCalibration--;
					} else {
						shotLocked = false;
					}

				}
			}

			// Once BALL_INIT_DELAY has passed since the out, every STUMPS body is removed, bails
			// included since they share the name, and the wicket is rebuilt as static bodies.
			if (initWickets
					&& System.currentTimeMillis() - timeStored > PortSettings.BALL_INIT_DELAY) {
				batsmanBody.resetBody();
				// Moving timeStored back by the delay makes the elapsed time already count as the
				// full delay.
				timeStored = System.currentTimeMillis() - PortSettings.BALL_INIT_DELAY;
				for (int i = 0; i < bodylist.size(); i++) {
					if (bodylist.get(i).getName().equals("STUMPS")) {
						removeBody(bodylist.get(i));
						// Removal shifts later items down, so the scan restarts from the first body
						// after each removed one.
						i = -1;
					}
				}

				addStumpsObject(PortSettings.stumsRectangles);
				addBellsObject(PortSettings.bellsRectangles);
				initWickets = false;
			}

			updateWorld();

			BallBody body;
			// After the world advances, each ball is also checked against the batsman outside the
			// contact listener.
			for (int i = 0; i < ballList.size(); i++) {
				body = (BallBody) ballList.get(i);
				batsmanBody.checkNaturalCollision(body);
			}

			if (ballTimer + PortSettings.BALL_INIT_DELAY < System.currentTimeMillis())
				initBall();

			if (batsmanBody != null) {
				batsmanBody.updateFource();
			}

			checkScoreCollsion();

			if (!gameOver) {
				// The win condition is tested before the loss condition, so a frame that meets
				// both counts as a win and raises the level.
				if (isIsChallageMode()) {
					scoreBoard.calculateRunrate();
					if (currentChallange.hasWon(scoreBoard.getTotalRun(),
							scoreBoard.getBalls(), scoreBoard.getWickets(),
							scoreBoard.getRunRate())) {
						CrickCanvas.increaseLevel();
						hasWon = true;
						setGameOver(true);
					} else if (currentChallange.hasLost(scoreBoard
							.getTotalRun(), scoreBoard.getBalls(), scoreBoard
							.getWickets(), scoreBoard.getRunRate())) {
						hasWon = false;
						setGameOver(true);
					}
				}
			}
		}
	}

	private void updateWorld() {
		// Each pass calls world.step with 5 velocity iterations and 20 position iterations; the
		// int counter is compared with the float substape.
		for (int i = 0; i < substape; i++) {
			world.step(fps, 5, 20);
			
		}
	}

	public boolean isHasWon() {
		return hasWon;
	}

	/**
	 * Passing true records the score, switches the canvas to the game-over state, hides the pause
	 * button and plays sound 2; passing false only clears the flag.
	 */
	public void setGameOver(boolean gameOver) {
		this.gameOver = gameOver;
		if (gameOver) {
			Score.addScore(scoreBoard.getTotalRun(), scoreBoard.getBalls(),
					scoreBoard.getWickets(), scoreBoard.getRunRate());
			CrickCanvas.setState(CrickCanvas.GAME_OVER_STATE);
			pauseButton.setInvisible(true);
			SoundServer.getInstance().playSound(2);
		}

	}

	public void checkScoreCollsion() {
		if (!initWickets) {
			// Zones and balls are both scanned from the last index down, so removing a ball inside
			// the inner loop does not skip the ball before it.
			int i = boundry.size() - 1;

			int j;

			for (; i >= 0; i--) {

				ScoreCollisionBox object = (ScoreCollisionBox) boundry
						.elementAt(i);

				BallBody borderObject;
				boolean collision;
				for (j = ballList.size() - 1; j >= 0; j--) {

					borderObject = (BallBody) ballList.get(j);
					// Ball positions are truncated to int before the zone test.
					collision = object.isCollisionOccured(
							(int) borderObject.getPosition().getX(),
							(int) borderObject.getPosition().getY());

					if (collision) {
						if (gameOver) {
							return;
						}
						borderObject.setExit(true);

						int run = object.getScore();
						int oldRuns = scoreBoard.getTotalRun();
						if (run != 0) {
							flashScoreBoard.addScore(run);
						}
						// A score of -1 is an out: in challenge mode it counts a wicket and starts
						// the wicket rebuild, otherwise it ends the game.
						if (run == -1) {
							if (isChallageMode) {
								initWickets = true;
								timeStored = System.currentTimeMillis();
								scoreBoard.increaseWickets();
								paintMessages.setMessage("Oops!! OUT");
							} else {
								setGameOver(true);
							}
						} else if (run != 0) {
							if (run == 6) {
								paintMessages.setMessage("Awesome Hit !!");
							} else if (run == 4) {
								paintMessages.setMessage("Nice Four !!");
							}

							scoreBoard.addScore(run);
							// Comparing run totals divided by 50 detects a crossed milestone, for
							// example 48 plus 4 gives 0 against 1, and this message replaces the
							// four or six message set just above.
							int value = oldRuns / 50;
							int newValue = scoreBoard.getTotalRun() / 50;
							if (value != newValue) {
								paintMessages
										.setMessage("Congratulations "
												+ scoreBoard.getTotalRun()
												+ " runs !!");
							}

						}

						// A new ball is launched at once when the current ball scores, unless a
						// wicket was just taken, since initBall returns early while initWickets is
						// set.
						if (borderObject.equals(ball)) {
							initBall();
						}

						world.destroyBody(borderObject);
						ballList.remove(borderObject);

					}

				}
			}
		}

	}

	/**
	 * Each row is {left, top, right, bottom}; for example {100, 200, 110, 260} gives half extents
	 * 5 and 30, centered at (105, 230). The bodies are static, zero density and named STUMPS.
	 */
	public void addStumpsObject(float[][] rectangle) {
		for (int i = 0; i < rectangle.length; i++) {
			float[] fs = rectangle[i];

			BodyDef bd = new BodyDef();
			bd.type = BodyType.STATIC;

			PolygonShape shape = new PolygonShape();

			shape.setAsBox((fs[2] - fs[0]) / 2f,
					((fs[3] - fs[1]) / 2f));

			Body ground = addBody(bd);

			ground.setPosition((fs[0] + (fs[2] - fs[0]) / 2f),
					(fs[1] + (fs[3] - fs[1]) / 2f));

			ground.createFixture(shape, 0.0f);

			ground.setName("STUMPS");

			ground.setColor(0xFFDDB17A);

		}
	}

	/**
	 * On the first ball contact, every static STUMPS body becomes dynamic so the wicket falls.
	 * Later contacts find no static stumps and count nothing more. It always returns false.
	 */
	public boolean stumpsCollision(CollisionEvent event) {
		if (!initWickets) {
			if ((event.getBodyNameA().equals("STUMPS") && event.getBodyNameB()
					.equals("BALL"))
					|| (event.getBodyNameB().equals("STUMPS") && event
							.getBodyNameA().equals("BALL"))) {
				boolean wasStumpsStatic = false;
				for (int i = 0; i < bodylist.size(); i++) {
					if (bodylist.get(i).getName().equals("STUMPS")
							&& bodylist.get(i).getType() == BodyType.STATIC) {
						bodylist.get(i).setType(BodyType.DYNAMIC);
						wasStumpsStatic = true;
					}
				}

				if (wasStumpsStatic) {
					if (!isChallageMode) {
						setGameOver(true);
					} else {
						initWickets = true;
						timeStored = System.currentTimeMillis();
						scoreBoard.increaseWickets();
						paintMessages.setMessage("Oops!! OUT");
						
					}
					SoundServer.getInstance().playSound(4);
				}

			}
		}
		return false;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * add the boundries to the world
	 * 
	 * @param rectangle
	 *            pass one or mane rectangle array along with name
	 */
	public void addBoundryObject(float rectangle[][], String name) {
		for (int i = 0; i < rectangle.length; i++) {
			float[] fs = rectangle[i];

			BodyDef bd = new BodyDef();
			bd.type = BodyType.STATIC;

			PolygonShape shape = new PolygonShape();

			shape.setAsBox((fs[2] - fs[0]) / 2f,
					((fs[3] - fs[1]) / 2f));

			Body ground = addBody(bd);
			ground.createFixture(shape, 0.0f);

			ground.setPosition(((fs[0] + (fs[2] - fs[0]) / 2f)),
					((fs[1] + (fs[3] - fs[1]) / 2f)));

			ground.setDoPaint(false);

			ground.setName(name);

		}
	}

	/**
	 * add the bells to the world as static stumps bodies
	 * 
	 * @param rectangle
	 *            pass one or more rectangle arrays
	 */
	public void addBellsObject(float rectangle[][]) {
		for (int i = 0; i < rectangle.length; i++) {
			float[] fs = rectangle[i];

			BodyDef bd = new BodyDef();
			bd.type = BodyType.STATIC;

			PolygonShape shape = new PolygonShape();
			
			shape.setAsBox((fs[2] - fs[0])/2,
				((fs[3] - fs[1])/2));

			Body ground = addBody(bd);

			ground.setPosition(((fs[0] + (fs[2] - fs[0]) / 2)),
					((fs[1] + (fs[3] - fs[1]) / 2)));

			ground.createFixture(shape, 0.0f);
			ground.setName("STUMPS");
			ground.setColor(0xFFDDB17A);

		}
	}

	/**
	 * The ground that addGround created last.
	 */
	private Body ground;

	/**
	 * add ground Body
	 * 
	 * @param y
	 *            ground y possition
	 */
	public void addGround(float y) {

		// A single edge from x = 0 to the current width at height y; a restitution of 0 keeps the
		// ground from adding bounce of its own.
		float[] fs = new float[] { 0.f, y, getWidth(), y };

		BodyDef bd = new BodyDef();
		bd.type = BodyType.STATIC;

		PolygonShape shape = new PolygonShape();

		shape.setAsEdge(new Vec2(fs[0], fs[1]), new Vec2(fs[2], fs[3]));

		ground = addBody(bd);
		ground.createFixture(shape, 0.0f).m_restitution = 0.0f;

		ground.setName("ground");

		ground.setColor(0xFFF3CFA1);
		ground.m_mass = 1000f;
		ground.setDoPaint(false);

	}

	public void addMarkerLine(float x, float y, float x2, float y2) {
	}

	/**
	 * Clears only the Java list and resets the color index; initBall calls this before each
	 * launch.
	 */
	public void clearMarker() {
		markerList.clear();
		markerColorIndex = 0;

	}

	public void updateMarkerColorIndex(){
		markerColorIndex++;
	}
	
	public void addMarker(float x, float y) {
	}

	public void initBall() {

		// During a wicket rebuild no ball is thrown and the timers stay as they are.
		if (!initWickets) {

			// If the game is over, the size is unknown (-1) or the game is paused, no ball is
			// thrown; instead timeStored is moved back by the delay.
			if (!gameOver && getWidth() != -1 && getHeight() != -1
					&& !CrickCanvas.pause) {
				timeStored = System.currentTimeMillis();

				float fourceX = Util.getRandomNumber(
						PortSettings.MIN_BALL_INIT_FOURCE_X, PortSettings.MAX_BALL_INIT_FOURCE_X);
				// The launch height lies between GROUND_Y minus BALL_THROW_RELATIVE_HEIGHT and
				// GROUND_Y minus a third of it; for example 400 and 120 give 280 to 360.
				int heightTmp = Util.getRandomNumber(PortSettings.GROUND_Y
						- PortSettings.BALL_THROW_RELATIVE_HEIGHT, PortSettings.GROUND_Y
						- PortSettings.BALL_THROW_RELATIVE_HEIGHT / 3);

				if (batsmanIdel > 4) {
					if (Util.getRandomNumber(1, 3) == 2) {
						// Halving y moves the release point higher up the screen, and the ball is
						// thrown with the maximum horizontal force.
						heightTmp = heightTmp >> 1;
						fourceX = PortSettings.MAX_BALL_INIT_FOURCE_X;
					}

				}
				clearMarker();
				// The ball starts 20 px inside the right edge; the impulse sends it left with
				// negative x, and a random angular impulse of 10000 to 20000 spins it.
				ball = new BallBody(world, getWidth() - 20,
						heightTmp);
				
				ball.applyLinearImpulse(new Vec2(-fourceX,
						PortSettings.MAX_BALL_INIT_FOURCE_Y), ball.getPosition());
				ball.applyAngularImpulse(-Util.getRandomNumber(10000,
						20000));
				ballList.add(ball);
				ballTimer = System.currentTimeMillis();
				scoreBoard.addBall();

				batsmanIdel++;

			} else {
				// init delay timer
				timeStored = System.currentTimeMillis() - PortSettings.BALL_INIT_DELAY;
			}
		}
	}

	/**
	 * Places a ball at (x, y) and tracks it in ballList without applying any impulse.
	 */
	private BallBody getNewBallObject(float x, float y) {
		BallBody ball = new BallBody(world, x, y);
		ball.setPosition(x, y);
		ballList.add(ball);
		return ball;

	}

	/**
	 * A dynamic 20 by 20 box with density 1 and restitution 1 at (x, y), tracked in bodylist and
	 * colored red.
	 */
	public Body addBox(int x, int y) {

		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(x, y);
		bodyDef.type = BodyType.DYNAMIC;
		bodyDef.active = true;
		bodyDef.awake = true;
		Body b = addBody(bodyDef);
		b.setColor(0xffff0000);

		PolygonShape poly = new PolygonShape();
		poly.setAsBox(10f, 10f);

		Fixture f = b.createFixture(poly, 1.0f);
		f.m_restitution = 1.0f;
		b.m_mass = 1.f;
		return b;
	}

	public PaintScoreBoard getScoreBoard() {
		return scoreBoard;
	}

	/**
	 * Finds the batsman and the ball in either order of the event. When the ball accepts the hit,
	 * it stops the ball and applies a fresh impulse at the ball's position from the batsman's
	 * force and angle. It always returns false.
	 */
	public boolean batsmanCollsion(CollisionEvent event) {

		BatsmanBody baatsmanBody = null;

		if (event.getBodyNameA().equals("BATSMAN")) {
			baatsmanBody = (BatsmanBody) event.getBodyA();
		} else if (event.getBodyNameB().equals("BATSMAN")) {
			baatsmanBody = (BatsmanBody) event.getBodyB();
		}

		if (baatsmanBody != null) {

			Body ballObject = null;

			if (event.getBodyNameA().equals("BALL")) {
				ballObject = (Body) event.getBodyA();
			} else if (event.getBodyNameB().equals("BALL")) {
				ballObject = (Body) event.getBodyB();
			}

			if (ballObject != null) {
				if (((BallBody) ballObject).checkCollision()) {

					SoundServer.getInstance().playSound(0);
					((BallBody) ballObject).batStrike();

					float px = ballObject.getPosition().getX();
					float py = ballObject.getPosition().getY();

					ballObject.getLinearVelocity().setZero();

					float currentTorque = baatsmanBody.getBatsmanFource();

					// The batsman force is clamped to 0..6 and maps linearly onto
					// MIN_STROKE_FOURCE..MAX_STROKE_FOURCE, so a value of 3 gives the midpoint.
					if (currentTorque >= 6.0f) {
						currentTorque = 6.0f;
					} else if (currentTorque < 0) {
						currentTorque = 0;}

					float totalFource = PortSettings.MIN_STROKE_FOURCE
							+ (((PortSettings.MAX_STROKE_FOURCE - PortSettings.MIN_STROKE_FOURCE) * (currentTorque / 6.0f)));

					boolean direction;
					// Contacts from beginContact carry null data, so the direction comes from the
					// ball. A Boolean in the data forces the direction, and ballDirection is then
					// -1.
					if (event.getData() == null) {
						direction = ((BallBody) ballObject)
								.getFinalDirection();
						CrickCanvas.ballDirection = ((BallBody) ballObject).getDirection();
					} else {
						direction = ((Boolean) event.getData()).booleanValue();
						CrickCanvas.ballDirection = -1;
					}

					float engle = baatsmanBody.getInclination();

					float diffEngle = baatsmanBody
							.getDifflectionEngle(event.getPoint().getX(), event
									.getPoint().getY(), (BallBody) ballObject);

					// For example, inclination 0, deflection 0 and direction true give 90 + 30 =
					// 120 degrees; cos is -0.5 and sin is 0.866, so the impulse is (0.5F, 0.866F).
					engle = engle + diffEngle + 90;

					if (!direction) {
						engle = engle-180;
					}
					engle+=30;
					engle = (float) Math.toRadians(engle);

					
					float fourceX = (totalFource * (float) Math.cos(engle));
					float fourceY = (totalFource * (float) Math.sin(engle));
					ballObject.applyLinearImpulse(new Vec2(-fourceX,fourceY),new Vec2(px, py));
					
					// Two extra updateWorld calls, 16 substeps, advance the struck ball at once.
					for (int i = 0; i < 2; i++) {
						updateWorld();
					}
				}
			}
		}
		return false;
	}

	public void collisionOccured(CollisionEvent event) {
		try {

			if (!gameOver) {
				// Contacts are ignored after game over and within 250 ms of timeStored; for
				// example, after a launch at 1000 ms, contacts count from 1250 ms.
				if (System.currentTimeMillis() - timeStored >= 250) {
					batsmanCollsion(event);
					stumpsCollision(event);
				}
			}
		} catch (Exception e) {
		}

	}

	public ArrayList<Body> getBallList() {
		return ballList;
	}

	public BatsmanBody getBatsmanBody() {
		return batsmanBody;
	}

	@Override
	public void handleEvent(int popid, int index) {
		// Any button on the challenge popup hides it and resumes play.
		challengePopup.setVisible(false);
		setPause(false);

	}

	/**
	 * @return the world
	 */
	public World getWorld() {
		return world;
	}

	@Override
	public void beginContact(Contact contact) {
		// The event carries null data, so batsmanCollsion takes the shot direction from the ball.
		CollisionEvent ce = new CollisionEvent(contact.m_fixtureA.m_body,contact.m_fixtureB.m_body,null);
		collisionOccured(ce);
	}

	@Override
	public void endContact(Contact contact) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

}
