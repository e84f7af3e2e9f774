/*
 * Converts board grids to and from the level JSON layout: an outer array holding one inner array
 * per first grid index. Each element becomes an object with string values: its element type
 * ordinal, its indexes, and either its piece data or its block type. loadLevel reads
 * "data/level_<map>_<board>.json" through TextAssets and parses it with fromJson. fromJson builds
 * a 9 by 10 grid and places each element by its stored indexX and indexY, not by where it appears
 * in the arrays. Each method returns null instead of throwing when reading or parsing fails.
 */
package com.obvorio.chess.util;

import com.obvorio.xiangqi.block.Block;
import com.obvorio.xiangqi.block.BlockType;
import com.obvorio.chess.board.BoardElement;
import com.obvorio.chess.board.ChessPiece;
import com.obvorio.chess.board.ElementType;
import com.obvorio.chess.board.PieceFactory;
import com.obvorio.chess.board.PieceType;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONException;
import com.obvorio.frame.util.DebugLog;

/**
 * 初始棋盘对象的转换
 */
public final class LevelCodec {

	/**
	 * 获取当前关卡所有摆放棋子
	 */
	public static JSONArray toJson(BoardElement[][] pieceLevels) {
		JSONArray root = null;
		try {
			JSONArray rootArray = new JSONArray();
			// The outer index x becomes indexX and the inner index y becomes indexY, matching
			// grid[indexX][indexY].
			for (int x = 0; x < pieceLevels.length; x++) {
				JSONArray piecesArray = new JSONArray();
				for (int y = 0; y < pieceLevels[x].length; y++) {
					BoardElement element = pieceLevels[x][y];
					if (element != null) {
						JSONObject jobj = new JSONObject();
						if (element instanceof ChessPiece) {
							ChessPiece piece = (ChessPiece) element;
							// Values are written as strings; on reading, org.json's getInt and
							// getBoolean also accept numeric and "true"/"false" strings.
							jobj.put("chessType",String.valueOf(piece.getType().ordinal()));
							jobj.put("isRed",String.valueOf(piece.isRed()));
							jobj.put("moveStep",String.valueOf(element.getMoveStep()));
							jobj.put("elementType",String.valueOf(ElementType.CHESS.ordinal()));
							jobj.put("indexX",String.valueOf(x));
							jobj.put("indexY",String.valueOf(y));
						} else if (element instanceof Block) {
							Block block = (Block) element;
							jobj.put("blockType",String.valueOf(block.getType().ordinal()));
							jobj.put("elementType",String.valueOf(ElementType.BLOCK.ordinal()));
							jobj.put("indexX",String.valueOf(x));
							jobj.put("indexY",String.valueOf(y));
						}
						// An element that is neither a ChessPiece nor a Block is still added, as
						// an empty object.
						piecesArray.put(jobj);
					}
				}
				rootArray.put(piecesArray);
			}
			DebugLog.log("get xml doc:" + rootArray.toString());
			root = rootArray;
		} catch (Exception e) {
			root=null;
		}
		return root;
	}


	public static BoardElement[][] loadLevel(int map, int board) {
		String levelData =TextAssets.readText("data/level_" + map + "_" + board + ".json");
		BoardElement[][] el=null;
		// A missing or unreadable file gives null from TextAssets, and then null is returned here
		// too.
		if (levelData != null) {
			try{
				JSONArray json=new JSONArray(levelData);
				el=fromJson(json);
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return el;
	}

	public static BoardElement[][] fromJson(JSONArray rootArray) {
		BoardElement[][] pieceObjs = null;
		try {
			// The first dimension is the 9 columns and the second the 10 rows, which matches rows
			// 0 to 9 in BoardCoords.
			int columnNum=9;
			int rowNum=10;
			pieceObjs=new BoardElement[columnNum][rowNum];
			int rootLen = rootArray.length();
			for (int x = 0; x < rootLen; x++) {
				JSONArray columnArray = rootArray.getJSONArray(x);
				int columnLen=columnArray.length();
				for (int y = 0; y < columnLen; y++) {
					JSONObject item=columnArray.getJSONObject(y);
					BoardElement element;
					int elementType=item.getInt("elementType");
					if (elementType == ElementType.CHESS
							.ordinal()) {
						int chessType=item.getInt("chessType");
						boolean isRed=item.getBoolean("isRed");
						int indexX=item.getInt("indexX");
						int indexY=item.getInt("indexY");
						int moveStep=item.getInt("moveStep");
						// An ordinal outside the enum throws, and the catch below turns the whole
						// grid into null.
						PieceType pieceType = PieceType.values()[chessType];
						element = PieceFactory.createPiece(pieceType, isRed,indexX,indexY,moveStep);
					} else if (elementType == ElementType.BLOCK
							.ordinal()) {
						int blockType=item.getInt("blockType");
						int indexX=item.getInt("indexX");
						int indexY=item.getInt("indexY");
						BlockType type = BlockType.values()[blockType];
						element = PieceFactory.createBlock(type,indexX,indexY);
					} else {
						// An unknown elementType leaves element null, so the next line throws and
						// the whole grid comes back null.
						element = null;
					}
					// If two items share indexes, the later one overwrites the earlier. Indexes
					// outside 9 by 10 throw, and the whole grid becomes null.
					pieceObjs[element.getIndexX()][element.getIndexY()] = element;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			pieceObjs = null;
		}
		return pieceObjs;
	}

}
