/*
 * Caches text and digit sprites drawn by two TextRenderers, so each string is rasterised and
 * uploaded once and then only drawn. initialize must run first to set the renderers and create ten
 * hash tables. createSprite picks a renderer and paint colour from the font type, and cacheText or
 * cacheNumber store the result for drawText or drawNumber. Table 0 keeps its entries until clear.
 * Other tables also queue their keys in keyOrder, which empties the current table once it grows
 * huge. All state is static and shared.
 */
package com.brivira.egame.car3d3.d.texture;

import com.brivira.egame.car3d3.Sprite;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

public final class TextCache {
	public static boolean initialized = false;

	/**
	 * Only the first 10 slots are created in initialize, so a tableIndex of 10 or more gives a null
	 * table.
	 */
	private final static Hashtable[] caches = new Hashtable[20];
	private static final Queue keyOrder = new LinkedList();

	/**
	 * Numbers are cached per fontType from 0 to 9 and per value from 0 to 9. Larger values throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Sprite[][] sprites = new Sprite[10][10];

	private static TextRenderer primaryRenderer;
	private static TextRenderer secondaryRenderer;
	private static TextRenderer activeRenderer;

	private static Sprite createSprite( GL10 gl, 
			int textSize, String text, int fontType) {
		// Each call starts from the primary renderer. The chosen renderer's Paint is shared, so a
		// colour set here stays for the next call, and an unlisted fontType such as 10 keeps the
		// last colour set on the primary renderer.
		activeRenderer = primaryRenderer;	

		//浅蓝色字体
		if (fontType == 0) {
			activeRenderer.paint.setARGB( 0xff, 0xa1, 0xb9, 0xdc );	
		} else if (fontType == 1) {//金色字体
			activeRenderer.paint.setARGB( 0xff, 0xff, 0x7f, 0x2a );	
		} else if (fontType == 2) {//黑色字体
			// Types 2, 6 and 8 always use the secondary renderer, while 0, 1, 3 and 9 always use
			// the primary one.
			activeRenderer = secondaryRenderer;
			activeRenderer.paint.setARGB( 0xaa, 0x00, 0x00, 0x00 );	
		} else if (fontType == 3) {//浅绿色字体
			activeRenderer.paint.setARGB( 0xdc, 0x7d, 0xfd, 0xcf );	
		//长度大于1时用第二字体，白色
		} else if (fontType == 4) {	
			// Types 4, 5, 7 and 33 to 37 switch to the secondary renderer only for text longer
			// than one character. A single digit and a word of the same type can therefore use
			// different typefaces.
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xff, 0xf0, 0xf0, 0xf0 );	
		//长度大于1时用第二字体，红色
		} else if (fontType == 5) {									
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xdc, 0xff, 0x0a, 0x0a );	
			//长度大于1时用第二字体，绿色
		} else if (fontType == 7) {
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xdc, 0x0a, 0xf0, 0x0a );	
			//棕色字体
		} else if (fontType == 6) {
			activeRenderer = secondaryRenderer;
			activeRenderer.paint.setARGB( 0xff, 0xbe, 0x82, 0x1e );	
			//白色字体
		} else if (fontType == 8) {
			activeRenderer = secondaryRenderer;
			activeRenderer.paint.setARGB( 0xff, 0xf0, 0xf0, 0xf0 );	
			//白色字体
	} else if (fontType == 9) {
			activeRenderer.paint.setARGB( 0xff, 0xf0, 0xf0, 0xf0 );	
			//蓝色
		} else if (fontType == 33) {
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xff, 0x0, 0x0, 0xff );	
		//白色
		} else if (fontType == 34) {
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xff, 0xff, 0xff, 0xff );	
			//浅黄色
		} else if (fontType == 35) {
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xff, 0xff, 0xff, 0x80 );	
			//深褐色
		} else if (fontType == 36) {
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xff, 0x40, 0x17, 0x03 );	
			//深黄色
		} else if (fontType == 37) {
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xff, 0xff, 0xc9, 0x01 );	
		}//end else if

		// renderText sets the sprite's size from textSize.
		return activeRenderer.renderText( gl, text, textSize );
	}
	
	public static void clear() {
		if (!TextCache.initialized) return;
		
		// Each sprite is deleted before its table is emptied, and only tables 0 to 9 are touched,
		// matching initialize.
		for (int i = 0; i < 10; i++) {
			for (Object key : TextCache.caches[i].keySet()) {
				((Sprite)TextCache.caches[i].get( key )).delete();
			}

			TextCache.caches[i].clear();
		}

		TextCache.keyOrder.clear();
		// Digit sprites are dropped by replacing the array, so they are rendered again on the next
		// drawNumber.
		TextCache.sprites = new Sprite[10][10];
	}

	/**
	 * This must run before any cache or draw call, because the tables are null until here and
	 * createSprite reads the renderers set here.
	 */
	public static void initialize( TextRenderer primary, TextRenderer secondary )	{	
		TextCache.initialized = true;
		TextCache.primaryRenderer = primary;
		TextCache.secondaryRenderer = secondary;

		// 初始化hashtable，以进一步来对字体进行cache缓存
		for( int i = 0; i < 10; i++ )
			TextCache.caches[i] = new Hashtable();
	}
	
	public static void cacheNumber( GL10 gl, int number, int textSize, int fontType ) {
		if (number < 0) return;
		
		// A digit sprite is keyed by fontType and digit only, so the first textSize wins. For
		// example, drawing 7 with type 1 at size 30 and then at size 60 shows the size-30 sprite
		// both times.
		if( TextCache.sprites[fontType][number] == null ) {
			TextCache.sprites[fontType][number] = createSprite(  gl,  textSize,  number+"", fontType );
		}
	}
	
	// 画数字（数字1向右偏移10）
	public static void drawNumber( GL10 gl, int number, int x, int y, int textSize, int fontType ) {
		if( number < 0 )//数字小于0不画
			return;

		cacheNumber( gl, number, textSize, fontType );
		// The digit 1 is drawn 10 units further right than the other digits.
		if (number == 1) {
			TextCache.sprites[fontType][number].draw( gl, x + 10, y );
		} else {
			TextCache.sprites[fontType][number].draw( gl, x, y );
		}
	}

	// 缓存字符
	public static void cacheText( GL10 gl, String text, int textSize, int fontType, int tableIndex ) {
		// For example, fontType 2, size 24 and text Go give the key 2_24_Go, so the same text in
		// another size or colour is a separate sprite.
		String key = fontType + "_" + textSize + "_" + text;

		if( !TextCache.caches[tableIndex].containsKey( key ) ) {//hashtable中未找到
			TextCache.caches[tableIndex].put( key, 
					createSprite(  gl, textSize, text, fontType ) );

			// Table 0 entries are never queued, so they stay until clear.
			if( tableIndex != 0 ) {
				TextCache.keyOrder.add( key );

				// Once the queue holds 26000000 keys, the oldest key's sprite is removed and
				// deleted, then the whole queue and this table are cleared.
				if( TextCache.keyOrder.size() >= 26000000 ) {					
					((Sprite)TextCache.caches[tableIndex].remove( 
							TextCache.keyOrder.poll() )).delete();

					TextCache.keyOrder.clear();
					TextCache.caches[tableIndex].clear();
				}
			}
		}
	}

	public static void drawTextLayer( GL10 gl, String text, 
			int x, int y, int textSize, int fontType ) {
		// Draws through table 1, whose entries are queued in keyOrder.
		drawText( gl, text, x, y, textSize, fontType, 1 );
	}

	public static void drawText( GL10 gl, String text, 
			int x, int y, int textSize, int fontType, int tableIndex ) {
		// cacheText runs first so the lookup below finds a sprite. Any exception, such as from an
		// uninitialised cache or a bad tableIndex, is only printed and nothing is drawn.
		try {
			String key = fontType + "_" + textSize + "_" + text;

			cacheText( gl, text, textSize, fontType, tableIndex );
			((Sprite)TextCache.caches[tableIndex].get( key ))
				.draw( gl, x, y );
		} catch( Exception e ) { e.printStackTrace(); }
	}
}
