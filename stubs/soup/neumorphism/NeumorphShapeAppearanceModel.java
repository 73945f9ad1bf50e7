// Stand-in for the neumorphism library's NeumorphShapeAppearanceModel (com.github.fornewid:neumorphism, not served); the code only names the type.
package soup.neumorphism;

public class NeumorphShapeAppearanceModel {
}
