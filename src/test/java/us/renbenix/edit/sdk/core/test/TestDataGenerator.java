package us.renbenix.edit.sdk.core.test;

import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;

/** Models with every field set, for the installer tests. */
public class TestDataGenerator {

    public static PGParam mockParamWithOutDispInfo() {
        PGParam param = new PGParam();
        param.eft_key = "TestEft";
        param.eft_gpu_cmd = "LightZ_Base";
        param.param_key = "Temperature";
        param.param_type = "int";
        param.def_val = "10";
        param.no_eft_val = "0";
        param.max = "100";
        param.min = "-100";
        param.step = "1";
        param.val = "20";
        return param;
    }

    public static PGTexture mockTexture() {
        PGTexture texture = new PGTexture();
        texture.eft_texture_pkg_dir = "TestPkg/textures/";
        texture.name = "test.jpg";
        texture.index = 1;
        texture.type = 0;
        return texture;
    }

    public static PGTexturePkg mockTexturePkg() {
        PGTexturePkg texturePkg = new PGTexturePkg();
        texturePkg.eft_key = "TestEft";
        texturePkg.dir = "TestPkg/textures/";
        texturePkg.rule = 0;
        texturePkg.items.add(mockTexture());
        return texturePkg;
    }
}
