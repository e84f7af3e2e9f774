package com.obvorio.frame.paging;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obvorio.frame.util.GameUtils;

/**
 * 通用图形 Actor —— 使用 ShapeRenderer 绘制 13 种几何图形。
 *
 * 支持点/线/三角/矩形/圆/曲线/多边形/折线/椭圆/弧/盒/叉号/圆锥，
 * 通过 shapeKind 区分不同图形类型，shapeType 控制描边或填充。
 */
final class ShapeActor extends Actor
{
    final ColorPanel owner;

    ShapeActor(final ColorPanel owner) {
        this.shapeType = null;
        this.shapeKind = -1;
        this.owner = owner;
    }

    /**
     * 渲染图形到屏幕。
     *
     * 绘制流程：
     *   1. 结束当前 Batch，启用 GL 混合模式
     *   2. 同步投影/变换矩阵至 ShapeRenderer
     *   3. 应用颜色 + 透明度（color.a * 父节点 alpha）
     *   4. 根据 shapeKind 选择对应绘制命令（13 种图形）
     *   5. 结束 ShapeRenderer，重新开始 Batch
     */
    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        if (this.shapeKind < 0) {
            System.out.println("no set shape !!!!!!!!  " + this.shapeKind);
            return;
        }
        final ShapeRenderer shapeRenderer = GameUtils.getShapeRenderer();
        batch.end();
        Gdx.gl.glEnable(3042);
        Gdx.gl.glBlendFunc(770, 771);
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
        final Color color = this.getColor();
        shapeRenderer.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        shapeRenderer.begin(this.shapeType);
        final float x = this.getX();
        final float y = this.getY();
        final float width = this.getWidth();
        final float height = this.getHeight();
        switch (this.shapeKind) {
            case 0: { // POINT
                shapeRenderer.point(x, y, 0.0f);
                break;
            }
            case 1: { // LINE
                shapeRenderer.line(x, y, this.targetX, this.targetY);
                break;
            }
            case 2: { // TRIANGLE
                shapeRenderer.triangle(x, y, this.targetX, this.targetY, this.thirdX, this.thirdY);
                break;
            }
            case 3: { // RECT
                shapeRenderer.rect(x, y, width, height);
                break;
            }
            case 4: { // CIRCLE
                shapeRenderer.circle(x, y, this.radius);
                break;
            }
            case 5: { // CURVE
                shapeRenderer.curve(x, y, this.curveX1, this.curveY1, this.curveX2, this.curveY2, this.targetX, this.targetY, 1);
                break;
            }
            case 6: { // POLYGON
                shapeRenderer.polygon(this.points);
                break;
            }
            case 7: { // POLYLINE
                shapeRenderer.polyline(this.points);
                break;
            }
            case 8: { // ELLIPSE
                shapeRenderer.ellipse(x, y, width, height);
                break;
            }
            case 9: { // ARC
                shapeRenderer.arc(x, y, this.radius, this.curveX1, this.curveY1);
                break;
            }
            case 10: { // BOX
                shapeRenderer.box(x, y, 0.0f, width, height, 0.0f);
                break;
            }
            case 11: { // X_MARK (叉号标记)
                shapeRenderer.x(x, y, this.radius);
                break;
            }
            case 12: { // CONE (圆锥)
                shapeRenderer.cone(x, y, 0.0f, this.radius, height);
                break;
            }
        }
        shapeRenderer.end();
        batch.begin();
    }

    ShapeType shapeType;
    int shapeKind;
    float targetX;   // LINE/CURVE 的终点 X、TRIANGLE 第二个顶点的 X
    float targetY;   // LINE/CURVE 的终点 Y、TRIANGLE 第二个顶点的 Y
    float radius;    // CIRCLE/ARC 的半径、X_MARK 的大小、CONE 的底面半径
    float curveX1;   // CURVE 控制点 1 的 X、ARC 的起始角度
    float curveY1;   // CURVE 控制点 1 的 Y、ARC 的角度跨度
    float curveX2;   // CURVE 控制点 2 的 X
    float curveY2;   // CURVE 控制点 2 的 Y
    float thirdX;    // TRIANGLE 第三个顶点的 X
    float thirdY;    // TRIANGLE 第三个顶点的 Y
    float[] points;  // POLYGON/POLYLINE 的顶点数组
}
