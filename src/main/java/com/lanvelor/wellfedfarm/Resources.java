/*
 * Loads the game's graphics and audio through one libGDX AssetManager and exposes each atlas
 * region, or array of regions, as a public field that screens read directly. Startup has two
 * phases. load() only queues the shared sounds and the base and rainbow atlases; the caller lets
 * the manager finish; then loadCompleted() registers the audio with SoundManager and reads the
 * base regions. Each menu, animal-scene and puzzle-scene loader stores its atlas name in a private
 * path field, blocks on finishLoading and fills its fields, and the matching unload method
 * releases that same path. Several loaders write the same shared fields, so those fields show
 * whichever loader ran last.
 */
package com.lanvelor.wellfedfarm;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Holds the asset manager and every loaded region. Each public field stays null until a loader
 * that assigns it runs, and it keeps pointing into its atlas after that atlas is unloaded.
 */
public class Resources {

    //region Base
    public TextureAtlas.AtlasRegion[] texSun;
    /**
     * These Puzzle sun and scroll fields, together with texPresentPuzzle, texCloudPuzzle and
     * texSmokePuzzle, are filled by loadCompletedBasePuzzle from the base puzzle atlas, not by
     * loadCompletedBase.
     */
    public TextureAtlas.AtlasRegion texSunALLPuzzle;
    public TextureAtlas.AtlasRegion texSunPuzzle;
    public TextureAtlas.AtlasRegion texSunNosePuzzle;
    public TextureAtlas.AtlasRegion[] texSunEyesPuzzle;
    public TextureAtlas.AtlasRegion[] texSunSmilePuzzle;
    public TextureAtlas.AtlasRegion[] texSunEyes;
    public TextureAtlas.AtlasRegion texSky;
    public TextureAtlas.AtlasRegion texPuzzle;
    public TextureAtlas.AtlasRegion texCloud;
    public TextureAtlas.AtlasRegion texProducts;
    public TextureAtlas.AtlasRegion texMouth;
    public TextureAtlas.AtlasRegion texGate;
    public TextureAtlas.AtlasRegion[] texBee;
    public TextureAtlas.AtlasRegion[] texButterfly;
    public TextureAtlas.AtlasRegion[] texButterfly1;
    /**
     * The cow, duck, goat and hen puzzle loaders each assign this from their own atlas, so it
     * holds the Butterfly regions of whichever of them ran last. Unloading that atlas can leave it
     * referring to a disposed texture.
     */
    public TextureAtlas.AtlasRegion[] texButterflyPuzzle;
    public TextureAtlas.AtlasRegion[] texBird;
    public TextureAtlas.AtlasRegion[] texScroll;
    public TextureAtlas.AtlasRegion texScrollFonPuzzle;
    public TextureAtlas.AtlasRegion texScrollPuzzle;
    public TextureAtlas.AtlasRegion[] texProduct;
    public TextureAtlas.AtlasRegion texBack;
    public TextureAtlas.AtlasRegion[] texStar;
    public TextureAtlas.AtlasRegion[] texPresentPuzzle;
    public TextureAtlas.AtlasRegion texCloudPuzzle;
    public TextureAtlas.AtlasRegion texSmokePuzzle;

    /**
     * Reads regions from the base and rainbow atlases that loadTexturesBase only queued.
     * AssetManager.get throws for an atlas that is not fully loaded, so this runs through
     * loadCompleted, after the manager has finished.
     */
    private void loadCompletedBase() {
        texSky = createAtlasRegion(PATH_BASE, "Sky");
        texPuzzle = createAtlasRegion(PATH_BASE, "puzzle");
        texProducts = createAtlasRegion(PATH_BASE, "products");
        // Array fields use createAtlasRegions, which gathers every region stored under the name
        // into an array. Single fields use findRegion and get null when the name is missing from
        // the atlas.
        texSun = createAtlasRegions(PATH_BASE, "Sun");
        texSunEyes = createAtlasRegions(PATH_BASE, "Sun_eyes");
        texMouth = createAtlasRegion(PATH_BASE, "Mouth");
        texCloud = createAtlasRegion(PATH_BASE, "Cloud");
        texGate = createAtlasRegion(PATH_BASE, "Gate");
        texBird = createAtlasRegions(PATH_BASE, "Bird");
        texBee = createAtlasRegions(PATH_BASE, "Bee");
        texButterfly = createAtlasRegions(PATH_BASE, "Butterfly");
        texButterfly1 = createAtlasRegions(PATH_BASE, "Butterfly1");
        // The regions named panel are stored as texScroll.
        texScroll = createAtlasRegions(PATH_BASE, "panel");
        texProduct = createAtlasRegions(PATH_BASE, "Product");
        texStar = createAtlasRegions(PATH_BASE, "Star");
        texBack = createAtlasRegion(PATH_BASE, "back");
        // texRainbow is the one field here read from the rainbow atlas. loadTexturesBase queues
        // that atlas alongside the base one, so both are ready at the same time.
        texRainbow = createAtlasRegions(PATH_RAINBOW, "Rainbow");
    }
    //endregion

    //region Menu
    public TextureAtlas.AtlasRegion texFrog;
    /**
     * Menu fields, written only by loadMenu from the menu atlas and tied to it until unloadMenu.
     */
    public TextureAtlas.AtlasRegion texWave;
    public TextureAtlas.AtlasRegion texDuckMenu;
    public TextureAtlas.AtlasRegion texSettings;
    public TextureAtlas.AtlasRegion texWhiteBackground;
    public TextureAtlas.AtlasRegion[] texVolumeSeek;
    public TextureAtlas.AtlasRegion texSettingsPlate;
    public TextureAtlas.AtlasRegion[] texMusic;
    public TextureAtlas.AtlasRegion[] texSubcribe;
    public TextureAtlas.AtlasRegion texButtonContinue;
    public TextureAtlas.AtlasRegion[] texTextVolume;

    /**
     * One eyes array per menu animal, each read from its own eyes_ region name in the menu atlas.
     */
    public TextureAtlas.AtlasRegion[] texEyesCat;
    public TextureAtlas.AtlasRegion[] texEyesCow;
    public TextureAtlas.AtlasRegion[] texEyesDog;
    public TextureAtlas.AtlasRegion[] texEyesDonkey;
    public TextureAtlas.AtlasRegion[] texEyesDuck;
    public TextureAtlas.AtlasRegion[] texEyesGoat;
    public TextureAtlas.AtlasRegion[] texEyesHen;
    public TextureAtlas.AtlasRegion[] texEyesHorse;
    public TextureAtlas.AtlasRegion[] texEyesPig;
    public TextureAtlas.AtlasRegion[] texEyesRabbit;
    public TextureAtlas.AtlasRegion[] texEyesRam;
    public TextureAtlas.AtlasRegion[] texEyesSheep;
    public TextureAtlas.AtlasRegion[] texEyesTurkey;



    /**
     * Declared among the menu fields but filled by loadCompletedRabbit from the rabbit puzzle
     * atlas, so it stays null until that puzzle loader runs.
     */
    public TextureAtlas.AtlasRegion[] texRabbitGrow;
    public TextureAtlas.AtlasRegion[] texEyesFrog;
    /**
     * Background regions read under the name Menu.
     */
    public TextureAtlas.AtlasRegion[] texBgMenu;


    /**
     * Loads the menu atlas synchronously and fills the menu fields. finishLoading blocks until the
     * whole queue is empty, so if load() has not finished yet, this call also completes the
     * startup sounds and base atlases before returning.
     */
    public void loadMenu() {
        // The path is stored in the field so that unloadMenu releases the same name. If unloadMenu
        // runs before this, it receives a null path.
        PATH_MENU = "gfx/menu.atlas";
        manager.load(PATH_MENU, TextureAtlas.class);
        // Blocks here because the get calls below throw for any asset still pending in the queue.
        getManager().finishLoading();
        texBgMenu = createAtlasRegions(PATH_MENU, "Menu");
        texEyesCat = createAtlasRegions(PATH_MENU, "eyes_cat");
        texEyesFrog = createAtlasRegions(PATH_MENU, "eyes_frog");
        texFrog = createAtlasRegion(PATH_MENU, "Frog");
        texWave = createAtlasRegion(PATH_MENU, "Wave");
        texEyesCow = createAtlasRegions(PATH_MENU, "eyes_cow");
        texEyesDog = createAtlasRegions(PATH_MENU, "eyes_dog");
        texEyesDonkey = createAtlasRegions(PATH_MENU, "eyes_donkey");
        texEyesDuck = createAtlasRegions(PATH_MENU, "eyes_duck");
        texDuckMenu = createAtlasRegion(PATH_MENU, "duck");
        texEyesGoat = createAtlasRegions(PATH_MENU, "eyes_goat");
        texEyesHen = createAtlasRegions(PATH_MENU, "eyes_hen");
        texEyesHorse = createAtlasRegions(PATH_MENU, "eyes_horse");
        texEyesPig = createAtlasRegions(PATH_MENU, "eyes_pig");
        texEyesRabbit = createAtlasRegions(PATH_MENU, "eyes_rabbit");
        texEyesRam = createAtlasRegions(PATH_MENU, "eyes_ram");
        texEyesSheep = createAtlasRegions(PATH_MENU, "eyes_sheep");
        texEyesTurkey = createAtlasRegions(PATH_MENU, "eyes_turkey");
        texSettings = createAtlasRegion(PATH_MENU, "settings");
        texWhiteBackground = createAtlasRegion(PATH_MENU, "white_background");
        texVolumeSeek = createAtlasRegions(PATH_MENU, "volume_seek");
        texSettingsPlate = createAtlasRegion(PATH_MENU, "plate_settings");
        texMusic = createAtlasRegions(PATH_MENU, "music");
        texSubcribe = createAtlasRegions(PATH_MENU, "subcribe");
        texButtonContinue = createAtlasRegion(PATH_MENU, "button_continue");
        texTextVolume = createAtlasRegions(PATH_MENU, "text_volume");
    }
    //endregion

    //region Cat
    public TextureAtlas.AtlasRegion texBg;
    /**
     * Shared scene fields. Every animal loader writes texBg, texEyes and texSmile, and all of them
     * except the ram loader write texBody. Each loader then sets whichever other parts its atlas
     * has, and any part it does not write keeps the region an earlier loader put there.
     */
    public TextureAtlas.AtlasRegion texBody;
    public TextureAtlas.AtlasRegion[] texEyes;
    /**
     * Written by the cat, cow, dog, donkey, goat, turkey, horse and pig loaders.
     */
    public TextureAtlas.AtlasRegion[] texTail;
    public TextureAtlas.AtlasRegion[] texSmile;
    public TextureAtlas.AtlasRegion texShadow;
    /**
     * Written by the cat, donkey, sheep, turkey, pig and ram loaders.
     */
    public TextureAtlas.AtlasRegion texHead;
    /**
     * Written by the cat, dog, sheep, turkey and pig loaders.
     */
    public TextureAtlas.AtlasRegion texEyesSad;
    /**
     * Only loadCat writes it, using the region named foot.
     */
    public TextureAtlas.AtlasRegion texHand;
    /**
     * Written by the rabbit, sheep, turkey, pig and ram loaders. The turkey loader uses the region
     * named Turk.
     */
    public TextureAtlas.AtlasRegion texNose;
    /**
     * Written by the donkey, sheep and ram loaders.
     */
    public TextureAtlas.AtlasRegion texEar;
    /**
     * Written by the donkey, duck, goat, hen, rabbit, sheep, pig and ram loaders. The rabbit
     * loader uses the region named Rabbit.
     */
    public TextureAtlas.AtlasRegion[] texFoot;
    /**
     * Written by the cow and donkey loaders. For the cow this holds the head frames, and for the
     * donkey the mouth frames.
     */
    public TextureAtlas.AtlasRegion[] texHeadMouth;
    public TextureAtlas.AtlasRegion texBell;
    /**
     * Written by the duck and turkey loaders.
     */
    public TextureAtlas.AtlasRegion texWing;
    public TextureAtlas.AtlasRegion[] texTurkey;
    public TextureAtlas.AtlasRegion texPool;
    public TextureAtlas.AtlasRegion[] texChicken;
    public TextureAtlas.AtlasRegion texProp;
    public TextureAtlas.AtlasRegion[] texSmileSad;

    /**
     * Follows the same steps as every animal loader: store the path, queue the atlas, block, then
     * fill fields. The cat atlas fills eight fields and leaves texFoot, texNose, texEar and the
     * other parts as an earlier loader set them.
     */
    public void loadCat() {
        // The .pack extension does not matter to AssetManager, because the TextureAtlas class
        // passed with the path selects the loader.
        PATH_CAT = "gfx/cat.pack";
        manager.load(PATH_CAT, TextureAtlas.class);
        getManager().finishLoading();
        texBg = createAtlasRegion(PATH_CAT, "bg_Cat");
        texBody = createAtlasRegion(PATH_CAT, "body");
        texEyes = createAtlasRegions(PATH_CAT, "Cat_eyes");
        texEyesSad = createAtlasRegion(PATH_CAT, "eyes_sad");
        texHand = createAtlasRegion(PATH_CAT, "foot");
        texHead = createAtlasRegion(PATH_CAT, "head");
        texSmile = createAtlasRegions(PATH_CAT, "smile");
        texTail = createAtlasRegions(PATH_CAT, "Cat_tail");
    }


    //endregion

    //region Cow
    public void loadCow() {
        // Cow scene. The head goes into the array texHeadMouth and the bell into texBell, while
        // texHead keeps whatever an earlier loader stored.
        PATH_COW = "gfx/cow.pack";
        manager.load(PATH_COW, TextureAtlas.class);
        getManager().finishLoading();
        texBg = createAtlasRegion(PATH_COW, "bg_Cow");
        texBody = createAtlasRegion(PATH_COW, "Cow_body");
        texEyes = createAtlasRegions(PATH_COW, "Cow_eyes");
        texHeadMouth = createAtlasRegions(PATH_COW, "Cow_head");
        texSmile = createAtlasRegions(PATH_COW, "Cow_smile");
        texTail = createAtlasRegions(PATH_COW, "Cow_tail");
        texBell = createAtlasRegion(PATH_COW, "Cow_bell");
    }
    //endregion

    //region Dog
    public void loadDog() {
        // Dog scene. The Dog_language frames go into texSmile, so code that draws texSmile gets
        // them for this animal.
        PATH_DOG = "gfx/dog.pack";
        manager.load(PATH_DOG, TextureAtlas.class);
        getManager().finishLoading();
        texBg = createAtlasRegion(PATH_DOG, "bg_Dog");
        texBody = createAtlasRegion(PATH_DOG, "Dog_body");
        texEyes = createAtlasRegions(PATH_DOG, "Dog_eyes");
        texEyesSad = createAtlasRegion(PATH_DOG, "Dog_eyessad");
        texSmile = createAtlasRegions(PATH_DOG, "Dog_language");
        texTail = createAtlasRegions(PATH_DOG, "Dog_tail");
    }
    //endregion

    //region Donkey
    public void loadDonkey() {
        // Donkey scene. It sets both a single texHead and a texHeadMouth array from separate
        // region names, along with the ear and foot parts.
        PATH_DONKEY = "gfx/donkey.pack";
        manager.load(PATH_DONKEY, TextureAtlas.class);
        getManager().finishLoading();
        texBg = createAtlasRegion(PATH_DONKEY, "bg_Donkey");
        texBody = createAtlasRegion(PATH_DONKEY, "Donkey_body");
        texEar = createAtlasRegion(PATH_DONKEY, "Donkey_ear");
        texEyes = createAtlasRegions(PATH_DONKEY, "Donkey_eyes");
        texFoot = createAtlasRegions(PATH_DONKEY, "Donkey_foot");
        texHead = createAtlasRegion(PATH_DONKEY, "Donkey_head");
        texSmile = createAtlasRegions(PATH_DONKEY, "Donkey_smile");
        texHeadMouth = createAtlasRegions(PATH_DONKEY, "Donkey_mouth");
        texTail = createAtlasRegions(PATH_DONKEY, "Donkey_tail");
    }
    //endregion

    //region Duck
    public void loadDuck() {
        // Duck scene. texDuckGirl is declared with the duck puzzle fields but filled here from the
        // plain duck atlas, so it depends on this atlas staying loaded.
        PATH_DUCK = "gfx/duck.pack";
        manager.load(PATH_DUCK, TextureAtlas.class);
        getManager().finishLoading();
        texBg = createAtlasRegion(PATH_DUCK, "bg_Duck");
        texBody = createAtlasRegion(PATH_DUCK, "Duck_body");
        texEyes = createAtlasRegions(PATH_DUCK, "Duck_eyes");
        texFoot = createAtlasRegions(PATH_DUCK, "Duck_foot");
        texWing = createAtlasRegion(PATH_DUCK, "Duck_wing");
        texSmile = createAtlasRegions(PATH_DUCK, "Duck_beak");
        texDuckGirl = createAtlasRegion(PATH_DUCK, "Duck_girl");
    }
    //endregion

    //region Goat
    public void loadGoat() {
        // Goat scene. The Goat_head frames land in texSmile, and texShadow and texProp are written
        // by no other loader.
        PATH_GOAT = "gfx/goat.pack";
        manager.load(PATH_GOAT, TextureAtlas.class);
        getManager().finishLoading();
        texBg = createAtlasRegion(PATH_GOAT, "bg_Goat");
        texBody = createAtlasRegion(PATH_GOAT, "Goat_body");
        texEyes = createAtlasRegions(PATH_GOAT, "Goat_eyes");
        texFoot = createAtlasRegions(PATH_GOAT, "Goat_foot");
        texSmile = createAtlasRegions(PATH_GOAT, "Goat_head");
        texShadow = createAtlasRegion(PATH_GOAT, "Goat_shadow");
        texTail = createAtlasRegions(PATH_GOAT, "Goat_tail");
        texProp = createAtlasRegion(PATH_GOAT, "Prop");
    }
    //endregion

    //region Hen
    public void loadHen() {
        // Hen scene. texChicken is set by no other loader, and the Hen_mouth frames fill texSmile.
        PATH_HEN = "gfx/hen.pack";
        manager.load(PATH_HEN, TextureAtlas.class);
        getManager().finishLoading();
        texBg = createAtlasRegion(PATH_HEN, "bg_Hen");
        texBody = createAtlasRegion(PATH_HEN, "Hen_body");
        texEyes = createAtlasRegions(PATH_HEN, "Hen_eyes");
        texChicken = createAtlasRegions(PATH_HEN, "Hen_chiken");
        texFoot = createAtlasRegions(PATH_HEN, "Hen_foot");
        texSmile = createAtlasRegions(PATH_HEN, "Hen_mouth");
    }
    //endregion

    //region Rabbit
    public void loadRabbit() {
        // Rabbit scene. The region named Rabbit fills texFoot and Rabbit_mouth fills texSmile.
        // Rabbit_smile goes into texSmileSad, which no other loader writes.
        PATH_RABBIT = "gfx/rabbit.pack";
        manager.load(PATH_RABBIT, TextureAtlas.class);
        getManager().finishLoading();
        texBg = createAtlasRegion(PATH_RABBIT, "bg_Rabbit");
        texFoot = createAtlasRegions(PATH_RABBIT, "Rabbit");
        texBody = createAtlasRegion(PATH_RABBIT, "Rabbit_body");
        texEyes = createAtlasRegions(PATH_RABBIT, "Rabbit_eyes");
        texSmile = createAtlasRegions(PATH_RABBIT, "Rabbit_mouth");
        texNose = createAtlasRegion(PATH_RABBIT, "Rabbit_nose");
        texSmileSad = createAtlasRegions(PATH_RABBIT, "Rabbit_smile");
    }
    //endregion

    //region Sheep
    public void loadSheep() {
        // Sheep scene. Besides the shared fields it sets the ear, sad eyes, foot, head and nose,
        // each from a Sheep_ region.
        PATH_SHEEP = "gfx/sheep.pack";
        manager.load(PATH_SHEEP, TextureAtlas.class);
        getManager().finishLoading();
        texBg = createAtlasRegion(PATH_SHEEP, "bg_Sheep");
        texBody = createAtlasRegion(PATH_SHEEP, "Sheep_body");
        texEar = createAtlasRegion(PATH_SHEEP, "Sheep_ear");
        texEyes = createAtlasRegions(PATH_SHEEP, "Sheep_eyes");
        texEyesSad = createAtlasRegion(PATH_SHEEP, "Sheep_eyessad");
        texFoot = createAtlasRegions(PATH_SHEEP, "Sheep_foot");
        texHead = createAtlasRegion(PATH_SHEEP, "Sheep_head");
        texNose = createAtlasRegion(PATH_SHEEP, "Sheep_nose");
        texSmile = createAtlasRegions(PATH_SHEEP, "Sheep_smile");
    }
    //endregion

    //region Turkey
    public void loadTurkey() {
        // Turkey scene. The region named Turk is stored in texNose, and texTurkey, which no other
        // loader writes, holds the Turkey_small frames.
        PATH_TURKEY = "gfx/turkey.pack";
        manager.load(PATH_TURKEY, TextureAtlas.class);
        getManager().finishLoading();
        texBg = createAtlasRegion(PATH_TURKEY, "bg_Turkey");
        texNose = createAtlasRegion(PATH_TURKEY, "Turk");
        texSmile = createAtlasRegions(PATH_TURKEY, "Turkey_beak");
        texBody = createAtlasRegion(PATH_TURKEY, "Turkey_body");
        texEyes = createAtlasRegions(PATH_TURKEY, "Turkey_eyes");
        texEyesSad = createAtlasRegion(PATH_TURKEY, "Turkey_sad");
        texTurkey = createAtlasRegions(PATH_TURKEY, "Turkey_small");
        texHead = createAtlasRegion(PATH_TURKEY, "Turkey_head");
        texTail = createAtlasRegions(PATH_TURKEY, "Turkey_tail");
        texWing = createAtlasRegion(PATH_TURKEY, "Turkey_wing");
    }
    //endregion

    //region Horse
    public void loadHorse() {
        // Horse scene. It writes only texBg, texBody, texEyes, texSmile and texTail, so every
        // other shared part still holds the previous loader's region.
        PATH_HORSE = "gfx/horse.pack";
        manager.load(PATH_HORSE, TextureAtlas.class);
        getManager().finishLoading();
        texBg = createAtlasRegion(PATH_HORSE, "bg_Horse");
        texBody = createAtlasRegion(PATH_HORSE, "Horse_body");
        texEyes = createAtlasRegions(PATH_HORSE, "Horse_eyes");
        texSmile = createAtlasRegions(PATH_HORSE, "Horse_smile");
        texTail = createAtlasRegions(PATH_HORSE, "Horse_tail");
    }
    //endregion

    //region Pig
    public void loadPig() {
        // Pig scene. texPool is written by no other loader, and Pig_eyes_sad fills the single
        // texEyesSad.
        PATH_PIG = "gfx/pig.pack";
        manager.load(PATH_PIG, TextureAtlas.class);
        getManager().finishLoading();
        texBg = createAtlasRegion(PATH_PIG, "bg_Pig");
        texBody = createAtlasRegion(PATH_PIG, "Pig_body");
        texEyes = createAtlasRegions(PATH_PIG, "Pig_eyes");
        texEyesSad = createAtlasRegion(PATH_PIG, "Pig_eyes_sad");
        texFoot = createAtlasRegions(PATH_PIG, "Pig_foot");
        texHead = createAtlasRegion(PATH_PIG, "Pig_head");
        texSmile = createAtlasRegions(PATH_PIG, "Pig_mouth");
        texTail = createAtlasRegions(PATH_PIG, "Pig_tail");
        texNose = createAtlasRegion(PATH_PIG, "Pig_nose");
        texPool = createAtlasRegion(PATH_PIG, "Pig_pool");
    }
    //endregion

    //region Ram
    public TextureAtlas.AtlasRegion texRamMouth;
    /**
     * Ram-only body field. loadRam stores the ram body frames here as an array instead of in
     * texBody, and the mouth goes to texRamMouth.
     */
    public TextureAtlas.AtlasRegion[] texRamBody;

    /**
     * Ram scene. It does not write texBody, so texBody still holds the body of whichever loader
     * ran before. Code drawing the ram reads texRamBody instead.
     */
    public void loadRam() {
        PATH_RAM = "gfx/ram.pack";
        manager.load(PATH_RAM, TextureAtlas.class);
        getManager().finishLoading();
        texBg = createAtlasRegion(PATH_RAM, "bg_Ram");
        texRamBody = createAtlasRegions(PATH_RAM, "Ram_body");
        texEar = createAtlasRegion(PATH_RAM, "Ram_ear");
        texEyes = createAtlasRegions(PATH_RAM, "Ram_eyes");
        texFoot = createAtlasRegions(PATH_RAM, "Ram_foot");
        texHead = createAtlasRegion(PATH_RAM, "Ram_head");
        texRamMouth = createAtlasRegion(PATH_RAM, "Ram_mouth");
        texNose = createAtlasRegion(PATH_RAM, "Ram_nose");
        texSmile = createAtlasRegions(PATH_RAM, "Ram_smile");
    }
    //endregion

    //region Unload
    public void unloadCat() {
        // Each unload passes the path its loader stored. AssetManager counts references and
        // disposes the atlas and its texture only when the count reaches zero. After that, every
        // field taken from the atlas refers to a disposed texture and must not be drawn. An unload
        // whose loader never ran passes a null path.
        getManager().unload(PATH_CAT);
    }
    public void unloadCow() {
        getManager().unload(PATH_COW);
    }
    public void unloadDog() {
        getManager().unload(PATH_DOG);
    }
    public void unloadDonkey() {
        getManager().unload(PATH_DONKEY);
    }
    public void unloadDuck() {
        getManager().unload(PATH_DUCK);
    }
    public void unloadGoat() {
        getManager().unload(PATH_GOAT);
    }
    public void unloadHen() {
        getManager().unload(PATH_HEN);
    }
    public void unloadRabbit() {
        getManager().unload(PATH_RABBIT);
    }
    public void unloadSheep() {
        getManager().unload(PATH_SHEEP);
    }
    public void unloadTurkey() {
        getManager().unload(PATH_TURKEY);
    }
    public void unloadHorse() {
        getManager().unload(PATH_HORSE);
    }
    public void unloadPig() {
        getManager().unload(PATH_PIG);
    }
    public void unloadRam() {
        getManager().unload(PATH_RAM);
    }
    public void unloadMenu() {
        // Releases the menu atlas. texBgMenu, the eyes arrays and the settings regions stay
        // assigned and point into that atlas.
        getManager().unload(PATH_MENU);
    }
    //endregion

    private String PATH_CAT;
    /**
     * Atlas names for the scene loaders. Each stays null until its loader assigns it, and each
     * unload method reads the one its loader set.
     */
    private String PATH_COW;
    private String PATH_DOG;
    private String PATH_DONKEY;
    private String PATH_DUCK;
    private String PATH_GOAT;
    private String PATH_HEN;
    private String PATH_RABBIT;
    private String PATH_SHEEP;
    private String PATH_TURKEY;
    private String PATH_HORSE;
    private String PATH_PIG;
    private String PATH_RAM;
    private String PATH_MENU;
    /**
     * Set together with PATH_BASE in loadTexturesBase, and read by loadCompletedBase.
     */
    private String PATH_RAINBOW;
    private String PATH_BASE;

    /**
     * Atlas names for the puzzle scenes. Each is set by the matching loadTexturesBase method and
     * read by the matching loadCompleted and unloadCompleted methods.
     */
    private String PATH_CAT_PUZZLE;
    private String PATH_COW_PUZZLE;
    private String PATH_DOG_PUZZLE;
    private String PATH_DUCK_PUZZLE;
    private String PATH_GOAT_PUZZLE;
    /**
     * Names gfx/henPuzzle.atlas. It is used by loadTexturesBaseChicken, loadCompletedHen and
     * unloadCompletedHen.
     */
    private String PATH_CHICKEN_PUZZLE;
    private String PATH_HORSE_PUZZLE;
    private String PATH_PIG_PUZZLE;
    private String PATH_RABBIT_PUZZLE;
    private String PATH_SHEEP_PUZZLE;
    private String PATH_BASE_PUZZLE;

    /**
     * Puzzle-scene fields, grouped per animal by prefix. Each group is filled by one loadCompleted
     * method and depends on that puzzle atlas staying loaded.
     */
    public TextureAtlas.AtlasRegion texHorseBody;
    public TextureAtlas.AtlasRegion texHorsePuzzle;
    public TextureAtlas.AtlasRegion[] texHorseSmile;
    public TextureAtlas.AtlasRegion texPigPuzzle;
    public TextureAtlas.AtlasRegion texPigBody;
    public TextureAtlas.AtlasRegion[] texPigNose;
    public TextureAtlas.AtlasRegion[] texPigEyes;
    public TextureAtlas.AtlasRegion texPigHead;
    public TextureAtlas.AtlasRegion[] texPigTail;
    public TextureAtlas.AtlasRegion texPigSun;
    public TextureAtlas.AtlasRegion texBgHorse;
    public TextureAtlas.AtlasRegion[] texHorseEyes;
    public TextureAtlas.AtlasRegion texHorseSun;
    public TextureAtlas.AtlasRegion texHorseHead;
    public TextureAtlas.AtlasRegion[] texHorseTree;
    public TextureAtlas.AtlasRegion[] texHorseFlowers;
    public TextureAtlas.AtlasRegion[] texHorseFlowerForHead;
    public TextureAtlas.AtlasRegion[] texHorseHay;
    public TextureAtlas.AtlasRegion[] texHorseHouse;
    public TextureAtlas.AtlasRegion[] texHorseLadybug;
    public TextureAtlas.AtlasRegion[] texHorseCloud;
    public TextureAtlas.AtlasRegion[] texDogBone;
    public TextureAtlas.AtlasRegion[] texDogBooth;
    public TextureAtlas.AtlasRegion texDogBody;
    public TextureAtlas.AtlasRegion[] texDogStrawberry;
    public TextureAtlas.AtlasRegion texDogTail;
    public TextureAtlas.AtlasRegion texDogMouth;
    public TextureAtlas.AtlasRegion texDogHead;
    public TextureAtlas.AtlasRegion texDogNose;
    public TextureAtlas.AtlasRegion texDogMedallion;
    public TextureAtlas.AtlasRegion texDogPuzzle;
    public TextureAtlas.AtlasRegion texDogSun;
    public TextureAtlas.AtlasRegion[] texDogCloud;
    public TextureAtlas.AtlasRegion texBgDog;
    public TextureAtlas.AtlasRegion[] texDogTree;
    public TextureAtlas.AtlasRegion[] texDogEyes;
    public TextureAtlas.AtlasRegion[] texDogLanguage;
    public TextureAtlas.AtlasRegion[] texDogFence;
    public TextureAtlas.AtlasRegion[] texDogPlane;
    public TextureAtlas.AtlasRegion[] texGoatEyes;
    public TextureAtlas.AtlasRegion texBgGoat;
    public TextureAtlas.AtlasRegion texGoatBody;
    public TextureAtlas.AtlasRegion texGoatFoot;
    public TextureAtlas.AtlasRegion texGoatHorns;
    public TextureAtlas.AtlasRegion texGoatSun;
    public TextureAtlas.AtlasRegion texGoatPuzzle;
    public TextureAtlas.AtlasRegion[] texGoatTree;
    public TextureAtlas.AtlasRegion[] texGoatHead;
    public TextureAtlas.AtlasRegion[] texGoatCabbage;
    public TextureAtlas.AtlasRegion[] texGoatHouse;
    public TextureAtlas.AtlasRegion[] texGoatArborvitae;
    public TextureAtlas.AtlasRegion[] texGoatCloud;
    public TextureAtlas.AtlasRegion texRabPuzzle;
    public TextureAtlas.AtlasRegion texRabHead;
    public TextureAtlas.AtlasRegion[] texRabGrinder;
    public TextureAtlas.AtlasRegion[] texRabBush;
    public TextureAtlas.AtlasRegion texRabSun;
    public TextureAtlas.AtlasRegion[] texRabCarrot;
    public TextureAtlas.AtlasRegion[] texRabFoot;
    public TextureAtlas.AtlasRegion[] texRabTree;
    public TextureAtlas.AtlasRegion texRabEar;
    public TextureAtlas.AtlasRegion texRabHand;
    public TextureAtlas.AtlasRegion texRabBody;
    public TextureAtlas.AtlasRegion[] texRabNose;
    public TextureAtlas.AtlasRegion[] texRabEyes;
    public TextureAtlas.AtlasRegion texRabSmile;
    public TextureAtlas.AtlasRegion[] texRabCloud;
    public TextureAtlas.AtlasRegion[] texRabMill;
    public TextureAtlas.AtlasRegion texSheepHead;
    public TextureAtlas.AtlasRegion texSheepPuzzle;
    public TextureAtlas.AtlasRegion[] texSheepTree;
    public TextureAtlas.AtlasRegion[] texSheepSmile;
    public TextureAtlas.AtlasRegion texBgSheep;
    public TextureAtlas.AtlasRegion[] texSheepEyes;
    public TextureAtlas.AtlasRegion texSheepBody;
    public TextureAtlas.AtlasRegion[] texSheepFlower;
    public TextureAtlas.AtlasRegion texSheepEar;
    public TextureAtlas.AtlasRegion[] texSheepHouse;
    public TextureAtlas.AtlasRegion texSheepFoot;
    public TextureAtlas.AtlasRegion[] texSheepBush;
    public TextureAtlas.AtlasRegion texSheepSun;
    public TextureAtlas.AtlasRegion[] texSheepCloud;

    public TextureAtlas.AtlasRegion texBgRabbit;


    public TextureAtlas.AtlasRegion texBgHen;
    public TextureAtlas.AtlasRegion[] texHenFlower;
    public TextureAtlas.AtlasRegion texHenBody;
    public TextureAtlas.AtlasRegion[] texHenTree;
    public TextureAtlas.AtlasRegion[] texHenEyes;
    public TextureAtlas.AtlasRegion texHenPuzzle;
    public TextureAtlas.AtlasRegion[] texHenScarecrow;
    public TextureAtlas.AtlasRegion[] texHenHouse;
    public TextureAtlas.AtlasRegion[] texHenFoot;
    public TextureAtlas.AtlasRegion texHenSun;
    public TextureAtlas.AtlasRegion[] texHenWing;
    public TextureAtlas.AtlasRegion[] texHenCrest;
    public TextureAtlas.AtlasRegion[] texHenCloud;
    public TextureAtlas.AtlasRegion[] texHenSmile;
    public TextureAtlas.AtlasRegion texBgCat;
    public TextureAtlas.AtlasRegion texCatBubble;
    public TextureAtlas.AtlasRegion[] texCatCloud;
    public TextureAtlas.AtlasRegion texCatPuzzle;
    public TextureAtlas.AtlasRegion[] texCatReed;
    public TextureAtlas.AtlasRegion texCatBody;
    public TextureAtlas.AtlasRegion[] texCatEyes;
    public TextureAtlas.AtlasRegion texCatWaveBig;
    public TextureAtlas.AtlasRegion[] texCatLily;
    public TextureAtlas.AtlasRegion texCatSun;
    public TextureAtlas.AtlasRegion texCatMouth;
    public TextureAtlas.AtlasRegion[] texCatTail;
    public TextureAtlas.AtlasRegion texCatFoot;
    public TextureAtlas.AtlasRegion[] texCatTongue;
    public TextureAtlas.AtlasRegion[] texCatFish;

    /**
     * Reads the cat puzzle regions through PATH_CAT_PUZZLE. It works only after
     * loadTexturesBaseCat, its caller, has stored that path and finished loading the atlas.
     */
    private void loadCompletedCat() {
        texBgCat = createAtlasRegion(PATH_CAT_PUZZLE, "bg_Cat");
        texCatBody = createAtlasRegion(PATH_CAT_PUZZLE, "Cat_body");
        texCatEyes = createAtlasRegions(PATH_CAT_PUZZLE, "Cat_eyes");
        texCatTail = createAtlasRegions(PATH_CAT_PUZZLE, "Cat_tail");
        texCatFoot = createAtlasRegion(PATH_CAT_PUZZLE, "Cat_foot");
        texCatTongue = createAtlasRegions(PATH_CAT_PUZZLE, "Cat_tongue");
        texCatFish = createAtlasRegions(PATH_CAT_PUZZLE, "Cat_fish");
        texCatReed = createAtlasRegions(PATH_CAT_PUZZLE, "Cat_reeds");
        texCatLily = createAtlasRegions(PATH_CAT_PUZZLE, "Cat_water_lily");
        texCatWaveBig = createAtlasRegion(PATH_CAT_PUZZLE, "Cat_wave_big");
        texCatCloud = createAtlasRegions(PATH_CAT_PUZZLE, "Cat_cloud");
        texCatSun = createAtlasRegion(PATH_CAT_PUZZLE, "Cat_sun");
        texCatPuzzle = createAtlasRegion(PATH_CAT_PUZZLE, "Cat_puzzle");
        texCatMouth = createAtlasRegion(PATH_CAT_PUZZLE, "Cat_mouth");
        texCatBubble = createAtlasRegion(PATH_CAT_PUZZLE, "Cat_bubble");
    }

    public TextureAtlas.AtlasRegion texBgCow;
    public TextureAtlas.AtlasRegion[] texCowCloud;
    public TextureAtlas.AtlasRegion[] texCowFlower;
    public TextureAtlas.AtlasRegion[] texCowEyes;
    public TextureAtlas.AtlasRegion texCowFoot;
    public TextureAtlas.AtlasRegion texCowHeadAll;
    public TextureAtlas.AtlasRegion[] texCowHead2;
    public TextureAtlas.AtlasRegion texCowHead1;
    public TextureAtlas.AtlasRegion texCowPuzzle;
    public TextureAtlas.AtlasRegion texCowBody;
    public TextureAtlas.AtlasRegion texCowHorns;
    public TextureAtlas.AtlasRegion[] texCowBell;
    public TextureAtlas.AtlasRegion[] texCowHouse;
    public TextureAtlas.AtlasRegion texCowSmile;
    public TextureAtlas.AtlasRegion texCowSun;
    public TextureAtlas.AtlasRegion[] texCowTree;
    public TextureAtlas.AtlasRegion[] texCowTail;
    public TextureAtlas.AtlasRegion[] texCowPail;

    /**
     * Reads the cow puzzle regions. The last line also overwrites the shared texButterflyPuzzle
     * with the butterfly regions from the cow puzzle atlas.
     */
    private void loadCompletedCow() {
        texCowBell = createAtlasRegions(PATH_COW_PUZZLE, "Cow_bell");
        texCowBody = createAtlasRegion(PATH_COW_PUZZLE, "Cow_body");
        texCowEyes = createAtlasRegions(PATH_COW_PUZZLE, "Cow_eyes");
        // The head comes as three separate lookups: a whole-head region, a single Cow_head1 region
        // and a Cow_head2 frame array.
        texCowHeadAll = createAtlasRegion(PATH_COW_PUZZLE, "Cow_head_all");
        texCowHead1 = createAtlasRegion(PATH_COW_PUZZLE, "Cow_head1");
        texCowHead2 = createAtlasRegions(PATH_COW_PUZZLE, "Cow_head2");
        texCowTail = createAtlasRegions(PATH_COW_PUZZLE, "Cow_tail");
        texCowSmile = createAtlasRegion(PATH_COW_PUZZLE, "Cow_smile");
        texBgCow = createAtlasRegion(PATH_COW_PUZZLE, "bg_Cow");
        texCowCloud = createAtlasRegions(PATH_COW_PUZZLE, "Cow_cloud");
        texCowFlower = createAtlasRegions(PATH_COW_PUZZLE, "Cow_flower");
        // The Cow_hooves region is stored in texCowFoot.
        texCowFoot = createAtlasRegion(PATH_COW_PUZZLE, "Cow_hooves");
        texCowHouse = createAtlasRegions(PATH_COW_PUZZLE, "Cow_house");
        texCowHorns = createAtlasRegion(PATH_COW_PUZZLE, "Cow_horns");
        texCowPail = createAtlasRegions(PATH_COW_PUZZLE, "Cow_pail");
        texCowPuzzle = createAtlasRegion(PATH_COW_PUZZLE, "Cow_puzzle");
        texCowSun = createAtlasRegion(PATH_COW_PUZZLE, "Cow_sun");
        texCowTree = createAtlasRegions(PATH_COW_PUZZLE, "Cow_tree");
        texButterflyPuzzle = createAtlasRegions(PATH_COW_PUZZLE, "Butterfly");
    }

    /**
     * Dog puzzle loader. Unlike the cow, duck, goat and hen puzzle loaders, it leaves
     * texButterflyPuzzle unchanged.
     */
    private void loadCompletedDog() {
        texDogEyes = createAtlasRegions(PATH_DOG_PUZZLE, "Dog_eyes");
        texDogLanguage = createAtlasRegions(PATH_DOG_PUZZLE, "Dog_language");
        texDogTail = createAtlasRegion(PATH_DOG_PUZZLE, "Dog_tail");
        texDogBody = createAtlasRegion(PATH_DOG_PUZZLE, "Dog_body");
        texDogMouth = createAtlasRegion(PATH_DOG_PUZZLE, "Dog_mouth");
        texBgDog = createAtlasRegion(PATH_DOG_PUZZLE, "bg_Dog");
        texDogBone = createAtlasRegions(PATH_DOG_PUZZLE, "Dog_bone");
        texDogBooth = createAtlasRegions(PATH_DOG_PUZZLE, "Dog_booth");
        texDogHead = createAtlasRegion(PATH_DOG_PUZZLE, "Dog_head");
        texDogMedallion = createAtlasRegion(PATH_DOG_PUZZLE, "Dog_medallion");
        texDogNose = createAtlasRegion(PATH_DOG_PUZZLE, "Dog_nose");
        texDogPlane = createAtlasRegions(PATH_DOG_PUZZLE, "Dog_plane");
        texDogPuzzle = createAtlasRegion(PATH_DOG_PUZZLE, "Dog_puzzle");
        texDogStrawberry = createAtlasRegions(PATH_DOG_PUZZLE, "Dog_strawberry");
        texDogSun = createAtlasRegion(PATH_DOG_PUZZLE, "Dog_sun");
        texDogCloud = createAtlasRegions(PATH_DOG_PUZZLE, "Dog_cloud");
        texDogFence = createAtlasRegions(PATH_DOG_PUZZLE, "Dog_fence");
        texDogTree = createAtlasRegions(PATH_DOG_PUZZLE, "Dog_tree");
    }

    public TextureAtlas.AtlasRegion texBgDuck;
    public TextureAtlas.AtlasRegion texDuckWave;
    public TextureAtlas.AtlasRegion[] texDuckEyes;
    public TextureAtlas.AtlasRegion[] texDuckSmile;
    public TextureAtlas.AtlasRegion[] texDuckReeds;
    public TextureAtlas.AtlasRegion texDuckBody;
    public TextureAtlas.AtlasRegion texDuckWing;
    public TextureAtlas.AtlasRegion texDuckFoot;
    public TextureAtlas.AtlasRegion texDuckPuzzle;
    public TextureAtlas.AtlasRegion[] texDuckSail;
    public TextureAtlas.AtlasRegion[] texDuckBoat;
    public TextureAtlas.AtlasRegion[] texDuckCloud;
    public TextureAtlas.AtlasRegion[] texDuckStones;
    public TextureAtlas.AtlasRegion texDuckSun;
    public TextureAtlas.AtlasRegion texDuckGirl;

    /**
     * Duck puzzle loader. The Duck_beak frames go into texDuckSmile, and the last line replaces
     * texButterflyPuzzle.
     */
    private void loadCompletedDuck() {
        texDuckBody = createAtlasRegion(PATH_DUCK_PUZZLE, "Duck_body");
        texDuckSmile = createAtlasRegions(PATH_DUCK_PUZZLE, "Duck_beak");
        texDuckFoot = createAtlasRegion(PATH_DUCK_PUZZLE, "Duck_foot");
        texDuckWing = createAtlasRegion(PATH_DUCK_PUZZLE, "Duck_wing");
        texDuckEyes = createAtlasRegions(PATH_DUCK_PUZZLE, "Duck_eyes");
        texBgDuck = createAtlasRegion(PATH_DUCK_PUZZLE, "bg_Duck");
        texDuckPuzzle = createAtlasRegion(PATH_DUCK_PUZZLE, "Duck_puzzle");
        texDuckBoat = createAtlasRegions(PATH_DUCK_PUZZLE, "Duck_boat");
        texDuckCloud = createAtlasRegions(PATH_DUCK_PUZZLE, "Duck_cloud");
        texDuckReeds = createAtlasRegions(PATH_DUCK_PUZZLE, "Duck_reeds");
        texDuckSail = createAtlasRegions(PATH_DUCK_PUZZLE, "Duck_sail");
        texDuckStones = createAtlasRegions(PATH_DUCK_PUZZLE, "Duck_stones");
        texDuckSun = createAtlasRegion(PATH_DUCK_PUZZLE, "Duck_sun");
        texDuckWave = createAtlasRegion(PATH_DUCK_PUZZLE, "Duck_wave");
        texButterflyPuzzle = createAtlasRegions(PATH_DUCK_PUZZLE, "Butterfly");
    }

    /**
     * Goat puzzle loader. The Goat_arborvitae_house name fills texGoatArborvitae, separate from
     * the Goat_house frames in texGoatHouse, and the last line replaces texButterflyPuzzle.
     */
    private void loadCompletedGoat() {
        texBgGoat = createAtlasRegion(PATH_GOAT_PUZZLE, "bg_Goat");
        texGoatBody = createAtlasRegion(PATH_GOAT_PUZZLE, "Goat_body");
        texGoatEyes = createAtlasRegions(PATH_GOAT_PUZZLE, "Goat_eyes");
        texGoatCabbage = createAtlasRegions(PATH_GOAT_PUZZLE, "Goat_cabbage");
        texGoatArborvitae = createAtlasRegions(PATH_GOAT_PUZZLE, "Goat_arborvitae_house");
        texGoatCloud = createAtlasRegions(PATH_GOAT_PUZZLE, "Goat_cloud");
        texGoatHead = createAtlasRegions(PATH_GOAT_PUZZLE, "Goat_head");
        texGoatHouse = createAtlasRegions(PATH_GOAT_PUZZLE, "Goat_house");
        texGoatTree = createAtlasRegions(PATH_GOAT_PUZZLE, "Goat_tree");
        texGoatFoot = createAtlasRegion(PATH_GOAT_PUZZLE, "Goat_foot");
        texGoatHorns = createAtlasRegion(PATH_GOAT_PUZZLE, "Goat_horns");
        texGoatSun = createAtlasRegion(PATH_GOAT_PUZZLE, "Goat_sun");
        texGoatPuzzle = createAtlasRegion(PATH_GOAT_PUZZLE, "Goat_puzzle");
        texButterflyPuzzle = createAtlasRegions(PATH_GOAT_PUZZLE, "Butterfly");
    }

    /**
     * Chicken fields that only loadCompletedHen fills, from the hen puzzle atlas.
     */
    public TextureAtlas.AtlasRegion[] texHenChicken;
    public TextureAtlas.AtlasRegion[] texHenChickenBeak;
    public TextureAtlas.AtlasRegion[] texHenChickenEyes;

    /**
     * Hen puzzle loader. It reads PATH_CHICKEN_PUZZLE, fills both the hen and the chicken fields,
     * and its last line replaces texButterflyPuzzle.
     */
    private void loadCompletedHen() {
        texHenBody = createAtlasRegion(PATH_CHICKEN_PUZZLE, "Hen_body");
        texHenEyes = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Hen_eyes");
        texHenFoot = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Hen_foot");
        texHenSmile = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Hen_smile");
        texBgHen = createAtlasRegion(PATH_CHICKEN_PUZZLE, "bg_Hen");
        texHenPuzzle = createAtlasRegion(PATH_CHICKEN_PUZZLE, "Hen_puzzle");
        texHenCloud = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Hen_cloud");
        texHenCrest = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Hen_crest");
        texHenFlower = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Hen_flower");
        texHenHouse = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Hen_house");
        texHenScarecrow = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Hen_scarecrow");
        texHenSun = createAtlasRegion(PATH_CHICKEN_PUZZLE, "Hen_sun");
        texHenTree = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Hen_tree");
        texHenWing = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Hen_wing");
        texHenChickenEyes = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Chicken_eyes");
        texHenChicken = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Chicken");
        texHenChickenBeak = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Chicken_beak");
        texButterflyPuzzle = createAtlasRegions(PATH_CHICKEN_PUZZLE, "Butterfly");
    }

    /**
     * Single horse puzzle parts, written only by loadCompletedHorse.
     */
    public TextureAtlas.AtlasRegion texHorseTail;
    public TextureAtlas.AtlasRegion texHorseHair;
    public TextureAtlas.AtlasRegion texHorseHooves;
    public TextureAtlas.AtlasRegion texHorseSaddle;

    /**
     * Horse puzzle loader. The Horse_mouth frames become texHorseSmile, and the region named
     * Ladybug, which has no Horse_ prefix, is stored as texHorseLadybug.
     */
    private void loadCompletedHorse() {
        texHorseSmile = createAtlasRegions(PATH_HORSE_PUZZLE, "Horse_mouth");
        texHorseBody = createAtlasRegion(PATH_HORSE_PUZZLE, "Horse_body");
        texHorseEyes = createAtlasRegions(PATH_HORSE_PUZZLE, "Horse_eyes");
        texHorseTail = createAtlasRegion(PATH_HORSE_PUZZLE, "Horse_tail");
        texBgHorse = createAtlasRegion(PATH_HORSE_PUZZLE, "bg_Horse");
        texHorseCloud = createAtlasRegions(PATH_HORSE_PUZZLE, "Horse_cloud");
        texHorseFlowerForHead = createAtlasRegions(PATH_HORSE_PUZZLE, "Horse_flower_for_head");
        texHorseFlowers = createAtlasRegions(PATH_HORSE_PUZZLE, "Horse_flowers");
        texHorseHair = createAtlasRegion(PATH_HORSE_PUZZLE, "Horse_hair");
        texHorseHooves = createAtlasRegion(PATH_HORSE_PUZZLE, "Horse_hooves");
        texHorseHouse = createAtlasRegions(PATH_HORSE_PUZZLE, "Horse_house");
        texHorseHay = createAtlasRegions(PATH_HORSE_PUZZLE, "Horse_hay");
        texHorseHead = createAtlasRegion(PATH_HORSE_PUZZLE, "Horse_head");
        texHorsePuzzle = createAtlasRegion(PATH_HORSE_PUZZLE, "Horse_puzzle");
        texHorseSaddle = createAtlasRegion(PATH_HORSE_PUZZLE, "Horse_saddle");
        texHorseSun = createAtlasRegion(PATH_HORSE_PUZZLE, "Horse_sun");
        texHorseTree = createAtlasRegions(PATH_HORSE_PUZZLE, "Horse_tree");
        texHorseLadybug = createAtlasRegions(PATH_HORSE_PUZZLE, "Ladybug");
    }

    public TextureAtlas.AtlasRegion texBgPig;

    /**
     * Pig puzzle loader. Several of its target fields, such as texPigFoot, texPigMouthSmile and
     * texPigCloud, are declared further down the class, which Java allows for fields.
     */
    private void loadCompletedPig() {
        texBgPig = createAtlasRegion(PATH_PIG_PUZZLE, "bg_Pig");
        texPigBody = createAtlasRegion(PATH_PIG_PUZZLE, "Pig_body");
        texPigFoot = createAtlasRegion(PATH_PIG_PUZZLE, "Pig_foot");
        texPigMouthSmile = createAtlasRegion(PATH_PIG_PUZZLE, "Pig_mouth_smile");
        texPigNose = createAtlasRegions(PATH_PIG_PUZZLE, "Pig_nose");
        texPigEyes = createAtlasRegions(PATH_PIG_PUZZLE, "Pig_eyes");
        texPigHead = createAtlasRegion(PATH_PIG_PUZZLE, "Pig_head");
        texPigTail = createAtlasRegions(PATH_PIG_PUZZLE, "Pig_tail");
        texPigSun = createAtlasRegion(PATH_PIG_PUZZLE, "Pig_sun");
        texPigPuzzle = createAtlasRegion(PATH_PIG_PUZZLE, "Pig_puzzle");
        texPigCloud = createAtlasRegions(PATH_PIG_PUZZLE, "Pig_cloud");
        texPigHouse = createAtlasRegions(PATH_PIG_PUZZLE, "Pig_house");
        texPigPumpkin = createAtlasRegions(PATH_PIG_PUZZLE, "Pig_pumpkin");
        texPigTree = createAtlasRegions(PATH_PIG_PUZZLE, "Pig_tree");
        texPigSunflower = createAtlasRegions(PATH_PIG_PUZZLE, "Pig_sunflower");
        texPigMouth = createAtlasRegion(PATH_PIG_PUZZLE, "Pig_mouth");
    }

    /**
     * Filled by loadCompletedBasePuzzle from the Sky region of the base puzzle atlas, so it is
     * separate from texSky, which comes from the base atlas.
     */
    public TextureAtlas.AtlasRegion texBgSkyPuzzle;

    /**
     * Rabbit puzzle loader. Its last line fills texRabbitGrow, a field declared among the menu
     * fields.
     */
    private void loadCompletedRabbit() {
        texRabBody = createAtlasRegion(PATH_RABBIT_PUZZLE, "Rabbit_body");
        texRabEar = createAtlasRegion(PATH_RABBIT_PUZZLE, "Rabbit_ear");
        texRabEyes = createAtlasRegions(PATH_RABBIT_PUZZLE, "Rabbit_eyes");
        texRabHand = createAtlasRegion(PATH_RABBIT_PUZZLE, "Rabbit_hand");
        texRabFoot = createAtlasRegions(PATH_RABBIT_PUZZLE, "Rabbit_foot");
        texRabNose = createAtlasRegions(PATH_RABBIT_PUZZLE, "Rabbit_nose");
        texRabSmile = createAtlasRegion(PATH_RABBIT_PUZZLE, "Rabbit_smile");
        texBgRabbit = createAtlasRegion(PATH_RABBIT_PUZZLE, "bg_Rabbit");
        texRabPuzzle = createAtlasRegion(PATH_RABBIT_PUZZLE, "Rabbit_puzzle");
        texRabHead = createAtlasRegion(PATH_RABBIT_PUZZLE, "Rabbit_head");
        texRabBush = createAtlasRegions(PATH_RABBIT_PUZZLE, "Rabbit_bush");
        texRabSun = createAtlasRegion(PATH_RABBIT_PUZZLE, "Rabbit_sun");
        texRabCarrot = createAtlasRegions(PATH_RABBIT_PUZZLE, "Rabbit_carrot");
        texRabCloud = createAtlasRegions(PATH_RABBIT_PUZZLE, "Rabbit_cloud");
        texRabGrinder = createAtlasRegions(PATH_RABBIT_PUZZLE, "Rabbit_grinder");
        texRabMill = createAtlasRegions(PATH_RABBIT_PUZZLE, "Rabbit_mill");
        texRabTree = createAtlasRegions(PATH_RABBIT_PUZZLE, "Rabbit_tree");
        texRabbitGrow = createAtlasRegions(PATH_RABBIT_PUZZLE, "Rabbit_grow");
    }

    /**
     * Sheep puzzle loader. Bee is gathered as an array, while Bee0 is looked up under its own name
     * as a single region.
     */
    private void loadCompletedSheep() {
        texBgSheep = createAtlasRegion(PATH_SHEEP_PUZZLE, "bg_Sheep");
        texSheepBody = createAtlasRegion(PATH_SHEEP_PUZZLE, "Sheep_body");
        texSheepEar = createAtlasRegion(PATH_SHEEP_PUZZLE, "Sheep_ear");
        texSheepEyes = createAtlasRegions(PATH_SHEEP_PUZZLE, "Sheep_eyes");
        texSheepHead = createAtlasRegion(PATH_SHEEP_PUZZLE, "Sheep_head");
        texSheepFoot = createAtlasRegion(PATH_SHEEP_PUZZLE, "Sheep_foot");
        texSheepSun = createAtlasRegion(PATH_SHEEP_PUZZLE, "Sheep_sun");
        texSheepSmile = createAtlasRegions(PATH_SHEEP_PUZZLE, "Sheep_smile");
        texSheepBush = createAtlasRegions(PATH_SHEEP_PUZZLE, "Sheep_bush");
        texSheepCloud = createAtlasRegions(PATH_SHEEP_PUZZLE, "Sheep_cloud");
        texSheepFlower = createAtlasRegions(PATH_SHEEP_PUZZLE, "Sheep_flower");
        texSheepHouse = createAtlasRegions(PATH_SHEEP_PUZZLE, "Sheep_house");
        texSheepPuzzle = createAtlasRegion(PATH_SHEEP_PUZZLE, "Sheep_puzzle");
        texSheepTree = createAtlasRegions(PATH_SHEEP_PUZZLE, "Sheep_tree");
        texSheepBee = createAtlasRegions(PATH_SHEEP_PUZZLE,"Bee");
        texSheepBee0 = createAtlasRegion(PATH_SHEEP_PUZZLE,"Bee0");
    }

    /**
     * Reads the shared puzzle-scene regions. Sky, Sun, Sun_eyes and Cloud are also looked up by
     * loadCompletedBase, but here they come from PATH_BASE_PUZZLE and land in the Puzzle fields,
     * so texSky, texSun, texSunEyes and texCloud keep their base-atlas regions.
     */
    private void loadCompletedBasePuzzle() {
        texBgSkyPuzzle = createAtlasRegion(PATH_BASE_PUZZLE, "Sky");
        texScrollFonPuzzle = createAtlasRegion(PATH_BASE_PUZZLE, "ScrollFon");
        texScrollPuzzle = createAtlasRegion(PATH_BASE_PUZZLE, "Scroll");
        texSunALLPuzzle = createAtlasRegion(PATH_BASE_PUZZLE, "Sun");
        texSunPuzzle = createAtlasRegion(PATH_BASE_PUZZLE, "Sun_beam");
        texSunEyesPuzzle = createAtlasRegions(PATH_BASE_PUZZLE, "Sun_eyes");
        texSunNosePuzzle = createAtlasRegion(PATH_BASE_PUZZLE, "Sun_face");
        texSunSmilePuzzle = createAtlasRegions(PATH_BASE_PUZZLE, "Sun_smile");
        texSmokePuzzle = createAtlasRegion(PATH_BASE_PUZZLE, "Smoke");
        texCloudPuzzle = createAtlasRegion(PATH_BASE_PUZZLE, "Cloud");
        texPresentPuzzle = createAtlasRegions(PATH_BASE_PUZZLE, "Puz_present");
    }

    /**
     * Releases the base puzzle atlas. The Puzzle sun, scroll, cloud, smoke and present fields stay
     * assigned and point into it.
     */
    public void unloadCompletedBasePuzzle() {
        getManager().unload(PATH_BASE_PUZZLE);
    }

    //region Unload
    public void unloadCompletedCat() {
        getManager().unload(PATH_CAT_PUZZLE);
    }

    public void unloadCompletedCow() {
        getManager().unload(PATH_COW_PUZZLE);
    }

    public void unloadCompletedDog() {
        getManager().unload(PATH_DOG_PUZZLE);
    }

    public void unloadCompletedDuck() {
        getManager().unload(PATH_DUCK_PUZZLE);
    }

    public void unloadCompletedHorse() {
        getManager().unload(PATH_HORSE_PUZZLE);
    }
    public void unloadCompletedPig() {
        getManager().unload(PATH_PIG_PUZZLE);
    }
    public void unloadCompletedRabbit() {
        getManager().unload(PATH_RABBIT_PUZZLE);
    }
    public void unloadCompletedHen() {
        // Releases the atlas stored in PATH_CHICKEN_PUZZLE, which holds the hen and chicken puzzle
        // regions.
        getManager().unload(PATH_CHICKEN_PUZZLE);
    }
    public void unloadCompletedSheep() {
        getManager().unload(PATH_SHEEP_PUZZLE);
    }
    public void unloadCompletedGoat() {
        getManager().unload(PATH_GOAT_PUZZLE);
    }
    //endregion

    public TextureAtlas.AtlasRegion texPigMouthSmile;
    /**
     * Pig puzzle fields that loadCompletedPig fills. texPigMouthSmile and texPigMouth come from
     * two different region names.
     */
    public TextureAtlas.AtlasRegion[] texPigPumpkin;
    public TextureAtlas.AtlasRegion[] texPigSunflower;
    public TextureAtlas.AtlasRegion texPigMouth;
    public TextureAtlas.AtlasRegion[] texPigTree;
    public TextureAtlas.AtlasRegion[] texPigCloud;
    public TextureAtlas.AtlasRegion texPigFoot;
    public TextureAtlas.AtlasRegion[] texPigHouse;
    /**
     * Sheep puzzle bee regions from loadCompletedSheep: Bee0 as a single region, Bee as an array.
     */
    public TextureAtlas.AtlasRegion texSheepBee0;
    public TextureAtlas.AtlasRegion[] texSheepBee;

    /**
     * Registers the queued music and sounds with SoundManager by slot number, after initMusic and
     * initSound have received the counts. It must run after the manager has finished what
     * loadSounds queued, because each get throws for a pending asset. The sound calls below use
     * each slot from 0 to 23 exactly once, which matches the 24 passed to initSound, and there are
     * six music registrations to match initMusic.
     */
    private void loadCompletedSound() {
        SoundManager.initMusic(6);
        SoundManager.initSound(24);

        // The fixed music slots here are 3, 4 and 5. The three game tracks take their slots from
        // entries 0, 1 and 2 of SoundManager.MUSIC_GAME.
        SoundManager.addMusic(manager.get("sounds/music_menu.ogg", Music.class), 4);
        SoundManager.addMusic(manager.get("sounds/music_game_puzzle.ogg", Music.class), SoundManager.MUSIC_GAME[0]);
        SoundManager.addMusic(manager.get("sounds/music_game.ogg", Music.class), SoundManager.MUSIC_GAME[1]);
        SoundManager.addMusic(manager.get("sounds/music_farm.ogg", Music.class), SoundManager.MUSIC_GAME[2]);
        SoundManager.addMusic(manager.get("sounds/end_puzzle.ogg", Music.class), 5);
        // end.ogg goes into music slot 3. loadEndMusic registers the same file in the same slot
        // again.
        SoundManager.addMusic(manager.get("sounds/end.ogg", Music.class), 3);

        // Sound slots are assigned out of order. The slot number passed, not the order of these
        // lines, decides where each sound lands.
        SoundManager.addSound(manager.get("sounds/chavkanie.ogg", Sound.class), 1);
        SoundManager.addSound(manager.get("sounds/star.ogg", Sound.class), 0);

        SoundManager.addSound(manager.get("sounds/myau.ogg", Sound.class), 2);
        SoundManager.addSound(manager.get("sounds/mrr.ogg", Sound.class), 3);
        SoundManager.addSound(manager.get("sounds/bell.ogg", Sound.class), 5);
        SoundManager.addSound(manager.get("sounds/mu.ogg", Sound.class), 4);
        SoundManager.addSound(manager.get("sounds/gav.ogg", Sound.class), 6);
        SoundManager.addSound(manager.get("sounds/dogBreath.ogg", Sound.class), 7);
        SoundManager.addSound(manager.get("sounds/hru.ogg", Sound.class), 8);
        SoundManager.addSound(manager.get("sounds/ui.ogg", Sound.class), 21);
        SoundManager.addSound(manager.get("sounds/duck.ogg", Sound.class), 9);
        SoundManager.addSound(manager.get("sounds/be.ogg", Sound.class), 10);
        SoundManager.addSound(manager.get("sounds/chiken0.ogg", Sound.class), 11);
        SoundManager.addSound(manager.get("sounds/chiken1.ogg", Sound.class), 12);
        SoundManager.addSound(manager.get("sounds/nuh.ogg", Sound.class), 13);
        SoundManager.addSound(manager.get("sounds/smeh.ogg", Sound.class), 14);
        SoundManager.addSound(manager.get("sounds/igogo.ogg", Sound.class), 15);
        SoundManager.addSound(manager.get("sounds/me.ogg", Sound.class), 16);
        SoundManager.addSound(manager.get("sounds/bird.ogg", Sound.class), 17);
        SoundManager.addSound(manager.get("sounds/induk.ogg", Sound.class), 18);
        SoundManager.addSound(manager.get("sounds/ram.ogg", Sound.class), 19);
        SoundManager.addSound(manager.get("sounds/donkey.ogg", Sound.class), 20);
        SoundManager.addSound(manager.get("sounds/bul.ogg", Sound.class), 22);
        SoundManager.addSound(manager.get("sounds/ballon.ogg", Sound.class), 23);


    }

    /**
     * Loads end.ogg synchronously and registers it in music slot 3 again. If load() already
     * brought it in, AssetManager raises its reference count instead of loading a second copy.
     * finishLoading also completes anything else still queued.
     */
    public void loadEndMusic() {
        manager.load("sounds/end.ogg", Music.class);
        getManager().finishLoading();
        SoundManager.addMusic(manager.get("sounds/end.ogg", Music.class), 3);
    }

    public void unloadEndMusic() {
        // Lowers the reference count this class holds for end.ogg. The Music object is disposed
        // only once the count reaches zero, and nothing here clears music slot 3.
        manager.unload("sounds/end.ogg");
    }

    /**
     * Rainbow regions, which loadCompletedBase fills from the separate rainbow atlas.
     */
    public TextureAtlas.AtlasRegion[] texRainbow;

    /**
     * Entry point for the cat puzzle scene. It stores the atlas name, queues the atlas, blocks
     * until the whole queue is loaded, then fills the cat puzzle fields. The other
     * loadTexturesBase methods for animals follow the same four steps.
     */
    public void loadTexturesBaseCat() {
        PATH_CAT_PUZZLE = "gfx/catPuzzle.atlas";
        manager.load(PATH_CAT_PUZZLE, TextureAtlas.class);
        getManager().finishLoading();
        loadCompletedCat();
    }

    public void loadTexturesBaseCow() {
        PATH_COW_PUZZLE = "gfx/cowPuzzle.atlas";
        manager.load(PATH_COW_PUZZLE, TextureAtlas.class);
        getManager().finishLoading();
        loadCompletedCow();
    }

    public void loadTexturesBaseDog() {
        PATH_DOG_PUZZLE = "gfx/dogPuzzle.atlas";
        manager.load(PATH_DOG_PUZZLE, TextureAtlas.class);
        getManager().finishLoading();
        loadCompletedDog();
    }

    /**
     * Stores the hen atlas name in PATH_CHICKEN_PUZZLE, so unloadCompletedHen is the matching
     * release.
     */
    public void loadTexturesBaseChicken() {
        PATH_CHICKEN_PUZZLE = "gfx/henPuzzle.atlas";
        manager.load(PATH_CHICKEN_PUZZLE, TextureAtlas.class);
        getManager().finishLoading();
        loadCompletedHen();
    }

    public void loadTexturesBaseDuck() {
        PATH_DUCK_PUZZLE = "gfx/duckPuzzle.atlas";
        manager.load(PATH_DUCK_PUZZLE, TextureAtlas.class);
        getManager().finishLoading();
        loadCompletedDuck();
    }

    public void loadTexturesBaseGoat() {
        PATH_GOAT_PUZZLE = "gfx/goatPuzzle.atlas";
        manager.load(PATH_GOAT_PUZZLE, TextureAtlas.class);
        getManager().finishLoading();
        loadCompletedGoat();
    }

    public void loadTexturesBaseHorse() {
        PATH_HORSE_PUZZLE = "gfx/horsePuzzle.atlas";
        manager.load(PATH_HORSE_PUZZLE, TextureAtlas.class);
        getManager().finishLoading();
        loadCompletedHorse();
    }

    public void loadTexturesBaseRabbit() {
        PATH_RABBIT_PUZZLE = "gfx/rabbitPuzzle.atlas";
        manager.load(PATH_RABBIT_PUZZLE, TextureAtlas.class);
        getManager().finishLoading();
        loadCompletedRabbit();
    }

    public void loadTexturesBasePig() {
        PATH_PIG_PUZZLE = "gfx/pigPuzzle.atlas";
        manager.load(PATH_PIG_PUZZLE, TextureAtlas.class);
        getManager().finishLoading();
        loadCompletedPig();
    }

    public void loadTexturesBaseSheep() {
        PATH_SHEEP_PUZZLE = "gfx/sheepPuzzle.atlas";
        manager.load(PATH_SHEEP_PUZZLE, TextureAtlas.class);
        getManager().finishLoading();
        loadCompletedSheep();
    }

    /**
     * Loads the shared puzzle atlas. The animal puzzle loaders do not pull it in, so it needs this
     * call before the base Puzzle fields are read.
     */
    public void loadTexturesBasePuzzle() {
        PATH_BASE_PUZZLE = "gfx/basePuzzle.atlas";
        manager.load(PATH_BASE_PUZZLE, TextureAtlas.class);
        getManager().finishLoading();
        loadCompletedBasePuzzle();
    }


    /**
     * Queues the base and rainbow atlases without waiting. loadCompletedBase reads them later,
     * once the caller has let the manager finish.
     */
    private void loadTexturesBase() {
        PATH_BASE = "gfx/base.atlas";
        manager.load(PATH_BASE, TextureAtlas.class);
        PATH_RAINBOW = "gfx/rainbow.atlas";
        manager.load(PATH_RAINBOW, TextureAtlas.class);
    }

    /**
     * Second phase of startup, run after the manager has finished what load() queued. Sound
     * registration happens first, then the base regions are read; calling this any earlier makes
     * the first get throw.
     */
    public void loadCompleted() {
        loadCompletedSound();
        loadCompletedBase();
    }


    //region TextureAtlas
    private TextureAtlas.AtlasRegion createAtlasRegion(String path, String regionName) {
        // Returns the first region with this name in the atlas at path, or null when the atlas has
        // none. A misspelt name therefore shows up later as a null field, not here. It throws if
        // that atlas is not loaded.
        return manager.get(path, TextureAtlas.class).findRegion(regionName);
    }

    private TextureAtlas.AtlasRegion[] createAtlasRegions(String path, String regionName) {
        // Collects every region with this name, in the atlas's own order, into a typed array. For
        // example, three packed regions named Bee with indexes 0, 1 and 2 give an array of length
        // 3, and an unknown name gives an empty array rather than null.
        return manager.get(path, TextureAtlas.class).findRegions(regionName).toArray(TextureAtlas.AtlasRegion.class);
    }
    //endregion

    //region load&unload
    public void load() {
        // First phase of startup. It queues all sounds plus the base and rainbow atlases and
        // returns at once. Nothing is usable until the manager has been driven to completion, by
        // update calls or finishLoading, and loadCompleted has run.
        loadSounds();
        loadTexturesBase();
    }


    //endregion

    //region getters
    public AssetManager getManager() {
        // Exposes the one shared manager so callers can drive or wait on the queued loading. Every
        // loader in this class goes through it too.
        return manager;
    }

    public TextureLoader.TextureParameter getTextureParameter() {
        // Returns the shared texture parameter set up in the constructor, for callers that load
        // textures with these settings.
        return param;
    }
//endregion

    //region constructor and fields
    private final TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
    /**
     * The single manager behind every asset here. It is created in the constructor, and all paths,
     * reference counts and disposal go through it.
     */
    private final AssetManager manager;

    /**
     * Sets linear filtering for minification and magnification on the shared texture parameter,
     * with no mipmaps, then creates the manager. Nothing is queued until load() is called.
     */
    public Resources() {
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        param.genMipMaps = false;
        manager = new AssetManager();
    }
    //endregion

    //region loaders
    private void loadSounds() {
        // These calls only queue. Each of the 30 paths here, 6 music files and 24 sounds, is read
        // back by loadCompletedSound, so adding a file means adding it in both places with the
        // same path and type, or get throws.
        manager.load("sounds/music_game.ogg", Music.class);
        manager.load("sounds/music_menu.ogg", Music.class);
        manager.load("sounds/music_game_puzzle.ogg", Music.class);
        manager.load("sounds/end_puzzle.ogg", Music.class);
        manager.load("sounds/music_farm.ogg", Music.class);
        // end.ogg is queued here at startup. loadEndMusic loads it again later, which only raises
        // its reference count while it is loaded.
        manager.load("sounds/end.ogg", Music.class);
        manager.load("sounds/ballon.ogg", Sound.class);
        manager.load("sounds/hru.ogg", Sound.class);
        manager.load("sounds/ui.ogg", Sound.class);
        manager.load("sounds/chavkanie.ogg", Sound.class);
        manager.load("sounds/duck.ogg", Sound.class);
        manager.load("sounds/be.ogg", Sound.class);
        manager.load("sounds/myau.ogg", Sound.class);
        manager.load("sounds/mrr.ogg", Sound.class);
        manager.load("sounds/chiken0.ogg", Sound.class);
        manager.load("sounds/chiken1.ogg", Sound.class);
        manager.load("sounds/bell.ogg", Sound.class);
        manager.load("sounds/mu.ogg", Sound.class);
        manager.load("sounds/smeh.ogg", Sound.class);
        manager.load("sounds/igogo.ogg", Sound.class);
        manager.load("sounds/gav.ogg", Sound.class);
        manager.load("sounds/nuh.ogg", Sound.class);
        manager.load("sounds/dogBreath.ogg", Sound.class);
        manager.load("sounds/star.ogg", Sound.class);
        manager.load("sounds/me.ogg", Sound.class);
        manager.load("sounds/bird.ogg", Sound.class);
        manager.load("sounds/induk.ogg", Sound.class);
        manager.load("sounds/ram.ogg", Sound.class);
        manager.load("sounds/donkey.ogg", Sound.class);
        manager.load("sounds/bul.ogg", Sound.class);
    }
    //endregion

}
