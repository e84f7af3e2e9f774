/*
 * Edits the DIY board from taps on the board group. touchDown only records where the press began.
 * touchUp ignores drags and maps the release point to a cell of the 9 by 10 grid. It then places,
 * replaces, toggles off or erases at that cell, according to the palette index that SelectListener
 * stored in screen.selectedIndex. Each change updates both the static DiyBoardScreen.board array
 * and the actors in boardGroup, so the two stay matched.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.obvorio.xiangqi.block.Block;
import com.obvorio.chess.board.BoardElement;
import com.obvorio.chess.board.ChessPiece;
import com.obvorio.chess.board.PieceFactory;
import com.obvorio.ui.popup.Toast;
import com.obvorio.chess.util.BoardCoords;
import com.obvorio.frame.util.DebugLog;

import java.util.Arrays;

final class BoardTouchListener extends InputListener
{

    final DiyBoardScreen screen;
    /**
     * Position of the last touchDown, compared with the touchUp position to tell a tap from a
     * drag.
     */
    float downX;
    float downY;
    private final Group boardGroup;

    BoardTouchListener(DiyBoardScreen diyBoardScreen, Group boardScene)
    {
        downX = 0.0F;
        downY = 0.0F;
        screen = diyBoardScreen;
        boardGroup = boardScene;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        DebugLog.log("touchDown");
        downX = x;
        downY = y;
        // Returning true makes scene2d deliver the matching touchUp to this listener.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        super.touchUp(event, x, y, pointer, button);
        DebugLog.log((new StringBuilder("touchUp,")).append("x:").append(x).append(",y:").append(y).toString());

        // A release 30 units or more from the press counts as a drag and edits nothing. For
        // example, a press at (100,100) and a release at (118,124) give hypot(18,24) = 30, so the
        // touch is ignored.
        double distance = Math.hypot(downX - x, downY - y);
        if (distance >= 30.0D)
        {
            return;
        }

        // Converts the point to a board column and row; the checks below accept only the 9 by 10
        // grid, so taps off the board change nothing.
        int gridX = BoardCoords.xToColumn(x);
        int gridY = BoardCoords.yToRow(y);

        if (gridX >= 0 && gridX < 9)
        {
            if (gridY >= 0 && gridY < 10)
            {
                BoardElement currentElement = DiyBoardScreen.board[gridX][gridY];

                // A selected palette index places that element; -1, set by SelectListener on
                // deselect, erases the tapped square instead.
                if (screen.selectedIndex >= 0)
                {
                    BoardElement selectedElement = (BoardElement) screen.units.get(screen.selectedIndex);

                    if (selectedElement instanceof ChessPiece)
                    {
                        ChessPiece selectedPiece = (ChessPiece) selectedElement;

                        if (currentElement != null && (currentElement instanceof ChessPiece))
                        {
                            ChessPiece currentPiece = (ChessPiece) currentElement;
                            // Tapping a square that already holds the same kind of piece clears
                            // it, so a second tap toggles the piece off.
                            if (selectedPiece.isSameKind(currentPiece))
                            {
                                currentElement.remove();
                                DiyBoardScreen.board[gridX][gridY] = null;
                            }
                            else
                            {
                                // The replacement is built before anything is removed, so if it
                                // cannot stand on this square the existing piece stays and only a
                                // toast is shown.
                                ChessPiece newPiece = PieceFactory.createPiece(selectedPiece.getType(),
                                        selectedPiece.isRed(), gridX, gridY, selectedPiece.getMoveStep());

                                if (newPiece.isPlaceable())
                                {
                                    // The old actor leaves the group before its slot is
                                    // overwritten, which keeps the array and the drawn actors in
                                    // step.
                                    currentElement.remove();
                                    DiyBoardScreen.board[gridX][gridY] = newPiece;
                                    boardGroup.addActor(DiyBoardScreen.board[gridX][gridY]);
                                }
                                else
                                {
                                    Toast.getInstance().show((new StringBuilder(String.valueOf(newPiece.getName())))
                                            .append("\u4E0D\u80FD\u653E\u5728\u8FD9\u4E2A\u4F4D\u7F6E").toString());
                                }
                            }
                        }
                        else
                        {
                            // For an empty square, or one holding a block, a placeable piece
                            // replaces whatever is there.
                            ChessPiece newPiece = PieceFactory.createPiece(selectedPiece.getType(),
                                    selectedPiece.isRed(), gridX, gridY, selectedPiece.getMoveStep());
                            if (newPiece.isPlaceable())
                            {
                                if (currentElement != null)
                                {
                                    currentElement.remove();
                                }
                                DiyBoardScreen.board[gridX][gridY] = newPiece;
                                boardGroup.addActor(DiyBoardScreen.board[gridX][gridY]);
                            }
                            else
                            {
                                Toast.getInstance().show((new StringBuilder(String.valueOf(newPiece.getName())))
                                        .append("\u4E0D\u80FD\u653E\u5728\u8FD9\u4E2A\u4F4D\u7F6E").toString());
                            }
                        }
                    }
                    else if (selectedElement instanceof Block)
                    {
                        Block selectedBlock = (Block) selectedElement;

                        if (currentElement != null && (currentElement instanceof Block))
                        {
                            Block currentBlock = (Block) currentElement;
                            // Blocks follow the same toggle rule but have no placement check, so a
                            // different block always replaces the tapped element.
                            if (selectedBlock.isSameType(currentBlock))
                            {
                                currentElement.remove();
                                DiyBoardScreen.board[gridX][gridY] = null;
                            }
                            else
                            {
                                currentElement.remove();
                                BoardElement newBlock = PieceFactory.createBlock(selectedBlock.getType(), gridX, gridY);
                                DiyBoardScreen.board[gridX][gridY] = newBlock;
                                boardGroup.addActor(DiyBoardScreen.board[gridX][gridY]);
                            }
                        }
                        else
                        {
                            if (currentElement != null)
                            {
                                currentElement.remove();
                            }
                            DiyBoardScreen.board[gridX][gridY] = PieceFactory.createBlock(selectedBlock.getType(), gridX, gridY);
                            boardGroup.addActor(DiyBoardScreen.board[gridX][gridY]);
                        }
                    }
                }
                else
                {
                    // In erase mode, any actor on the square is removed and the slot cleared; an
                    // empty square stays empty.
                    if (currentElement != null)
                    {
                        currentElement.remove();
                    }
                    DiyBoardScreen.board[gridX][gridY] = null;
                }
                // Logs the selection and the whole grid after every accepted tap.
                DebugLog.log((new StringBuilder("curSelectUnitIndex:")).append(screen.selectedIndex).append(",data:").append(Arrays.deepToString(DiyBoardScreen.board)).toString());
            }
        }
    }
}
